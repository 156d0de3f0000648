/*
 * Adapts app-level requests onto ApiService and returns its RxJava Observables unchanged, so
 * subscription and threading stay with the caller. The paged list getters choose the overload that
 * takes a search key only when the key is non-empty, so null and "" both request the plain
 * listing. Write operations wrap every scalar and string into a multipart text part through
 * toRequestBody. Several also add a platform part fixed at "1", and getUserInfo and signIn attach
 * an MD5 hash over their inputs joined with a constant salt string.
 */
package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.data.model.BaseModel;
import com.weldetra.data.model.EpisodeModel;
import com.weldetra.data.model.GenreModel;
import com.weldetra.data.model.MovieLinkModel;
import com.weldetra.data.model.MovieModel;
import com.weldetra.data.model.SeasonModel;
import com.weldetra.data.model.SeriesModel;
import com.weldetra.data.model.UserModel;
import com.weldetra.data.repository.ApiService;
import com.weldetra.domain.entity.YPYResult;

import app.util2.StringUtils;

import io.reactivex.Observable;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Singleton
public final class ApiRepository {
    public final ApiService apiService;

    @Inject
    public ApiRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    final public Observable<YPYResult<BaseModel>> checkUserState (long userId) {
        return this.apiService.checkStateUser(userId);
    }

    /**
     * Every text field is sent with the multipart/form-data media type. Callers turn nullable
     * values into "" before passing them in.
     */
    final public RequestBody toRequestBody (String data) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), data);
    }

    /**
     * A non-empty key selects the filtered overload. For example, searchKey "" or null falls
     * through to the unfiltered call with the same offset and limit.
     */
    final public Observable<YPYResult<EpisodeModel>> getEpisodes (long id, int offset, int limit, @Nullable String searchKey) {
        if (searchKey != null && searchKey.length() > 0) {
            return apiService.getListEpisodes(id, offset, limit, searchKey);
        }
        return apiService.getListEpisodes(id, offset, limit);
    }

    public Observable<YPYResult<MovieModel>> getFeaturedMovies(int offset, int limit, @Nullable String searchKey) {
        if (searchKey != null && searchKey.length() > 0) {
            return apiService.getListFeaturedMovies(offset, limit, searchKey);
        }
        return apiService.getListFeaturedMovies(offset, limit);
    }

    public Observable<YPYResult<GenreModel>> getGenres() {
        return apiService.getListGenres();
    }

    public Observable<YPYResult<MovieModel>> getMovies(int offset, int limit, @Nullable String searchKey) {
        if (searchKey != null && searchKey.length() > 0) {
            return apiService.getListMovies(offset, limit, searchKey);
        }
        return apiService.getListMovies(offset, limit);
    }

    public Observable<YPYResult<MovieModel>> getMoviesOfGenre(long genreId, int offset, int limit, @Nullable String searchKey) {
        if (searchKey != null && searchKey.length() > 0) {
            // The service takes offset and limit before genreId, which is the reverse of this
            // method's parameter order.
            return apiService.getListMoviesOfGenre(offset, limit, genreId, searchKey);
        }
        return apiService.getListMoviesOfGenre(offset, limit, genreId);
    }

    public Observable<YPYResult<MovieModel>> getRecentMovies(int offset, int limit, @Nullable String searchKey) {
        if (searchKey != null && searchKey.length() > 0) {
            return apiService.getListRecentMovies(offset, limit, searchKey);
        }
        return apiService.getListRecentMovies(offset, limit);
    }

    public Observable<YPYResult<SeasonModel>> getSeasons(long id, int offset, int limit, @Nullable String searchKey) {
        if (searchKey != null && searchKey.length() > 0) {
            return apiService.getListSeasons(id, offset, limit, searchKey);
        }
        return apiService.getListSeasons(id, offset, limit);
    }

    public Observable<YPYResult<SeriesModel>> getSeries(int offset, int limit, @Nullable String searchKey) {
        if (searchKey != null && searchKey.length() > 0) {
            return apiService.getListSeries(offset, limit, searchKey);
        }
        return apiService.getListSeries(offset, limit);
    }

    final public Observable<YPYResult<UserModel>> getUserInfo(long userId, @NonNull String userToken, long targetId) {
        // The hash input is targetId, then the salt, then the token, concatenated in that order;
        // targetId 42 gives "42" + salt + token. If md5 returns null, an empty string is sent as
        // the hash.
        final String hash = StringUtils.INSTANCE.md5(String.valueOf(targetId) + "YOUR_HASH_SALT" + userToken);
        return this.apiService.getUserInfo(userId, userToken, targetId, hash == null ? "" : hash);
    }

    final public Observable<YPYResult<MovieLinkModel>> resolveMovieLink (MovieLinkModel movieLink) {
        // Only the play and download links fall back to empty parts; the language value is sent
        // exactly as returned.
        final RequestBody lan = this.toRequestBody(movieLink.getLan());
        final RequestBody linkPlay = this.toRequestBody(movieLink.getLinkPlay() == null ? "" : movieLink.getLinkPlay());
        final RequestBody linkDownload = this.toRequestBody(movieLink.getLinkDownload() == null ? "" : movieLink.getLinkDownload());

        return this.apiService.resolveUrl(lan, linkPlay, linkDownload);
    }

    final public Observable<YPYResult<UserModel>> signIn (@NonNull String email,
                                                          @NonNull String password,
                                                          @NonNull String name,
                                                          @NonNull String avatar,
                                                          @NonNull String pushToken,
                                                          @NonNull String version) {
        final RequestBody emailBody = toRequestBody(email);
        final RequestBody passwordBody = toRequestBody(password);
        // The parts are built in this order but passed to the service as email, password, name,
        // push, avatar, version, hash. Any change must keep the service's parameter order.
        final RequestBody pushBody = toRequestBody(pushToken);
        final RequestBody nameBody = this.toRequestBody(name);
        final RequestBody avatarBody = this.toRequestBody(avatar);
        final RequestBody versionBody = this.toRequestBody(version);
        // The hash covers email + salt + password, and a null md5 result is sent as "".
        final String hash = StringUtils.INSTANCE.md5(email + "YOUR_HASH_SALT" + password);
        final RequestBody hashBody = toRequestBody(hash == null ? "" : hash);

        return this.apiService.signIn(emailBody,
                passwordBody,
                nameBody,
                pushBody,
                avatarBody,
                versionBody,
                hashBody);
    }

    final public Observable<YPYResult<BaseModel>> signOut(long userId, @NonNull String userToken) {
        final RequestBody userIdBody = this.toRequestBody(String.valueOf(userId));
        final RequestBody tokenBody = this.toRequestBody(userToken);
        // The platform part is the constant "1", the same value used by blockUser, updateProfile
        // and uploadAvatar.
        final RequestBody platformBody = this.toRequestBody(String.valueOf(1));
        return this.apiService.signOut(userIdBody, tokenBody, platformBody);
    }

    final public Observable<YPYResult<BaseModel>> blockUser(long userId, @NonNull String userToken, long targetId, int block) {
        final RequestBody userIdBody = this.toRequestBody(String.valueOf(userId));
        final RequestBody tokenBody = this.toRequestBody(userToken);
        final RequestBody platformBody = this.toRequestBody(String.valueOf(1));
        // block is sent as its decimal string with no range check here.
        final RequestBody blockBody = this.toRequestBody(String.valueOf(block));
        final RequestBody targetBody = this.toRequestBody(String.valueOf(targetId));
        return this.apiService.updateBlockUser(userIdBody, tokenBody, platformBody, targetBody, blockBody);
    }

    final public Observable<YPYResult<BaseModel>> updateMovieView(long movieId, int views) {
        final RequestBody movieIdBody = toRequestBody(String.valueOf(movieId));
        // views is sent as given; no counting or incrementing happens in this repository.
        final RequestBody viewsBody = toRequestBody(String.valueOf(views));
        return this.apiService.updateMovieView(movieIdBody, viewsBody);
    }

    final public Observable<YPYResult<BaseModel>> updateProfile(long userId, @NonNull String userToken, @NonNull String pushToken, @NonNull String avatar, @NonNull String name) {
        final RequestBody userIdBody = this.toRequestBody(String.valueOf(userId));
        final RequestBody tokenBody = this.toRequestBody(userToken);
        final RequestBody pushBody = this.toRequestBody(pushToken);
        final RequestBody avatarBody = this.toRequestBody(avatar);
        final RequestBody nameBody = this.toRequestBody(name);
        final RequestBody platformBody = this.toRequestBody(String.valueOf(1));
        return this.apiService.updateProfile(userIdBody, tokenBody, platformBody, pushBody, avatarBody, nameBody);
    }

    final public Observable<YPYResult<BaseModel>> updatePushToken(long userId, @NonNull String userToken, @NonNull String pushToken) {
        // Reuses updateProfile with empty avatar and name, so those fields reach the server as
        // empty strings.
        return this.updateProfile(userId, userToken, pushToken, "", "");
    }

    final public Observable<YPYResult<BaseModel>> uploadAvatar (long userId, @NonNull String userToken, @NonNull File file, @NonNull String oldName) {
        final RequestBody userIdBody = this.toRequestBody(String.valueOf(userId));
        final RequestBody tokenBody = this.toRequestBody(userToken);
        final RequestBody platformBody = this.toRequestBody(String.valueOf(1));
        final RequestBody oldNameBody = this.toRequestBody(oldName);
        // The file is attached with the image/jpg type whatever its real format, under the form
        // field "img" with its own file name.
        final RequestBody fileBody =  RequestBody.create(MediaType.parse("image/jpg"), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("img", file.getName(), fileBody);
        return this.apiService.uploadAvatar(userIdBody, tokenBody, platformBody, oldNameBody, body);
    }
}
