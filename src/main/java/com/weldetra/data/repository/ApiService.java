/*
 * Declares each backend call as a Retrofit method: GET lists send their arguments as query
 * parameters, and POST calls send each argument as one multipart form part named by its @Part
 * value. Every method returns a cold Observable, so nothing goes out until a caller subscribes;
 * the reply then arrives as one item followed by completion, or as an error for a failed call or a
 * non-2xx HTTP status. Most lists come as pairs of overloads on one path, one with and one without
 * the search key.
 */
package com.weldetra.data.repository;

import com.weldetra.data.model.BaseModel;
import com.weldetra.data.model.EpisodeModel;
import com.weldetra.data.model.GenreModel;
import com.weldetra.data.model.MovieLinkModel;
import com.weldetra.data.model.MovieModel;
import com.weldetra.data.model.SeasonModel;
import com.weldetra.data.model.SeriesModel;
import com.weldetra.data.model.UserModel;
import com.weldetra.domain.entity.YPYResult;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's REST backend. Paths are relative, so the Retrofit base URL (ending in "/") picks the
 * host. Every reply is the envelope {"status":int,"msg":string|null,"datas":[...]}; paged lists
 * take the offset of items already loaded and a limit (0 = all), plus an optional search key "q".
 */
public interface ApiService {

    /**
     * Looks up one user by id; the reply's datas hold plain BaseModel records rather than a typed
     * profile.
     */
    @GET("api/users/state")
    Observable<YPYResult<BaseModel>> checkStateUser(@Query("user_id") long userId);

    /**
     * Takes no offset, limit or search key, so the genre list is asked for in a single request.
     */
    @GET("api/genres")
    Observable<YPYResult<GenreModel>> getListGenres();

    /**
     * Pages through the movie catalogue: offset 20 with limit 20 asks for items 21 to 40, the
     * second page of twenty.
     */
    @GET("api/movies")
    Observable<YPYResult<MovieModel>> getListMovies(@Query("offset") int offset,
                                                   @Query("limit") int limit);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null searchKey sends the
     * same request as the shorter overload.
     */
    @GET("api/movies")
    Observable<YPYResult<MovieModel>> getListMovies(@Query("offset") int offset,
                                                   @Query("limit") int limit,
                                                   @Query("q") String searchKey);

    /**
     * Recently added movies, paged by offset and limit like the catalogue.
     */
    @GET("api/movies/recent")
    Observable<YPYResult<MovieModel>> getListRecentMovies(@Query("offset") int offset,
                                                         @Query("limit") int limit);

    /**
     * Search within the recent list, with q added as a third query parameter.
     */
    @GET("api/movies/recent")
    Observable<YPYResult<MovieModel>> getListRecentMovies(@Query("offset") int offset,
                                                         @Query("limit") int limit,
                                                         @Query("q") String searchKey);

    /**
     * Featured movies, paged by offset and limit.
     */
    @GET("api/movies/featured")
    Observable<YPYResult<MovieModel>> getListFeaturedMovies(@Query("offset") int offset,
                                                           @Query("limit") int limit);

    /**
     * Featured movies filtered by the search key; null omits q.
     */
    @GET("api/movies/featured")
    Observable<YPYResult<MovieModel>> getListFeaturedMovies(@Query("offset") int offset,
                                                           @Query("limit") int limit,
                                                           @Query("q") String searchKey);

    /**
     * Movies of one genre, chosen by genre_id, which here comes after offset and limit.
     */
    @GET("api/genres/movies")
    Observable<YPYResult<MovieModel>> getListMoviesOfGenre(@Query("offset") int offset,
                                                          @Query("limit") int limit,
                                                          @Query("genre_id") long genreId);

    /**
     * The genre listing with a search key added; passing null for searchKey omits q.
     */
    @GET("api/genres/movies")
    Observable<YPYResult<MovieModel>> getListMoviesOfGenre(@Query("offset") int offset,
                                                          @Query("limit") int limit,
                                                          @Query("genre_id") long genreId,
                                                          @Query("q") String searchKey);

    /**
     * Series come back as their own record type, SeriesModel, paged like the movie lists.
     */
    @GET("api/series")
    Observable<YPYResult<SeriesModel>> getListSeries(@Query("offset") int offset,
                                                    @Query("limit") int limit);

    /**
     * Series search on the same path, with q added.
     */
    @GET("api/series")
    Observable<YPYResult<SeriesModel>> getListSeries(@Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Query("q") String searchKey);

    /**
     * Seasons of one series; series_id comes first, before offset and limit, unlike the genre call
     * where the id comes last, so arguments must follow each signature's order.
     */
    @GET("api/seasons")
    Observable<YPYResult<SeasonModel>> getListSeasons(@Query("series_id") long seriesId,
                                                     @Query("offset") int offset,
                                                     @Query("limit") int limit);

    /**
     * Season search within one series.
     */
    @GET("api/seasons")
    Observable<YPYResult<SeasonModel>> getListSeasons(@Query("series_id") long seriesId,
                                                     @Query("offset") int offset,
                                                     @Query("limit") int limit,
                                                     @Query("q") String searchKey);

    /**
     * Episodes of one season, chosen by season_id, the level below getListSeasons.
     */
    @GET("api/episodes")
    Observable<YPYResult<EpisodeModel>> getListEpisodes(@Query("season_id") long seasonId,
                                                       @Query("offset") int offset,
                                                       @Query("limit") int limit);

    /**
     * Episode search within one season; the id again comes before offset and limit.
     */
    @GET("api/episodes")
    Observable<YPYResult<EpisodeModel>> getListEpisodes(@Query("season_id") long seasonId,
                                                       @Query("offset") int offset,
                                                       @Query("limit") int limit,
                                                       @Query("q") String searchKey);

    /** hash = md5(friendId + salt + userToken). */
    @GET("api/users/info")
    Observable<YPYResult<UserModel>> getUserInfo(@Query("user_id") long userId,
                                                @Query("user_token") String userToken,
                                                @Query("friend_id") long friendId,
                                                @Query("hash") String hash);

    /**
     * Sends lan and both links as text parts and gets MovieLinkModel records back in datas.
     */
    @Multipart
    @POST("api/links/resolve")
    Observable<YPYResult<MovieLinkModel>> resolveUrl(@Part("lan") RequestBody lan,
                                                    @Part("link_play") RequestBody linkPlay,
                                                    @Part("link_download") RequestBody linkDownload);

    /** Signs in, or registers an unknown e-mail. hash = md5(email + salt + password). */
    @Multipart
    @POST("api/users/signin")
    Observable<YPYResult<UserModel>> signIn(@Part("email") RequestBody email,
                                           @Part("password") RequestBody password,
                                           @Part("name") RequestBody name,
                                           @Part("push_token") RequestBody pushToken,
                                           @Part("avatar") RequestBody avatar,
                                           @Part("app_version") RequestBody appVersion,
                                           @Part("hash") RequestBody hash);

    /**
     * user_id, user_token and platform are the same three parts that also lead the block, profile
     * and avatar calls.
     */
    @Multipart
    @POST("api/users/signout")
    Observable<YPYResult<BaseModel>> signOut(@Part("user_id") RequestBody userId,
                                            @Part("user_token") RequestBody userToken,
                                            @Part("platform") RequestBody platform);

    /** block: 1 blocks target_id, 0 unblocks it. */
    @Multipart
    @POST("api/users/block")
    Observable<YPYResult<BaseModel>> updateBlockUser(@Part("user_id") RequestBody userId,
                                                    @Part("user_token") RequestBody userToken,
                                                    @Part("platform") RequestBody platform,
                                                    @Part("target_id") RequestBody targetId,
                                                    @Part("block") RequestBody block);

    /**
     * Sends a view count for one movie; unlike the user calls it carries no user id or token.
     */
    @Multipart
    @POST("api/movies/view")
    Observable<YPYResult<BaseModel>> updateMovieView(@Part("movie_id") RequestBody movieId,
                                                    @Part("views") RequestBody views);

    /** An empty push_token, avatar or name leaves that field unchanged. */
    @Multipart
    @POST("api/users/profile")
    Observable<YPYResult<BaseModel>> updateProfile(@Part("user_id") RequestBody userId,
                                                  @Part("user_token") RequestBody userToken,
                                                  @Part("platform") RequestBody platform,
                                                  @Part("push_token") RequestBody pushToken,
                                                  @Part("avatar") RequestBody avatar,
                                                  @Part("name") RequestBody name);

    /** The stored file name comes back in datas[0].img. */
    @Multipart
    @POST("api/users/avatar")
    Observable<YPYResult<BaseModel>> uploadAvatar(@Part("user_id") RequestBody userId,
                                                 @Part("user_token") RequestBody userToken,
                                                 @Part("platform") RequestBody platform,
                                                 @Part("old_name") RequestBody oldName,
                                                 @Part MultipartBody.Part img);
}
