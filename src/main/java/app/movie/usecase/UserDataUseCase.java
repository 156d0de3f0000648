/*
 * Fetches a friend's user profile, preferring an unexpired local copy and otherwise asking the
 * API. The result from either path is wrapped as a YPYResult. An online-OK result then updates the
 * local friend row, or inserts a new one, so later calls can serve it locally until it expires.
 */
package app.movie.usecase;

import com.weldetra.data.model.UserModel;
import com.weldetra.data.repository.local.model.FriendModel;
import com.weldetra.domain.entity.YPYResult;

import java.util.ArrayList;

import javax.inject.Inject;

import app.core.domain.usecase.UseCase;
import app.friend.local.FriendLocalRepository;
import app.network.ApiRepository;
import app.util2.DebugLog;
import io.reactivex.Observable;

public final class UserDataUseCase extends UseCase<FriendInfoInput, YPYResult<UserModel>> {

    public final ApiRepository api;
    public final FriendLocalRepository localDb;

    @Inject public UserDataUseCase(ApiRepository apiRepository,
                                   FriendLocalRepository localDBRepository) {
        this.api = apiRepository;
        this.localDb = localDBRepository;
    }

    @Override
    public Observable<YPYResult<UserModel>> execute(FriendInfoInput input) {
        Observable<YPYResult<UserModel>> observable =  fetchLocalUsers(input).flatMap(it -> {
            Observable<YPYResult<UserModel>> source = null;
            // The local lookup gives at most one user, so an empty list (missing or expired) is
            // the only case that calls the network.
            if (it.size() == 0) {
                source = api.getUserInfo(input.getId(), input.getUserToken(), input.getFriendId());
            }
            if (source == null) {
                // A local hit is wrapped with status 1 and the message "Offline"; no network call
                // is made.
                YPYResult<UserModel> result = new YPYResult<UserModel>(1, "Offline", it);
                result.setDatas(it);
                source = Observable.just(result);
            }
            return source;
        }).doOnNext(result -> {
            DebugLog.INSTANCE.error("DCM", "=======>status=" + (result != null ? result.getStatus() : null));
            // Only an online-OK result with a first model is written back.
            if (result != null && result.isResultOnlineOk()) {
                UserModel userModel = result.firstModel();
                if (userModel != null) {
                    Number result2;
                    // The row is matched by the returned model's id, not by input.getFriendId().
                    if (localDb.getFriend(userModel.getId()) != null) {
                        // Null name, image and push token are stored as empty strings; the block
                        // flags pass straight through.
                        result2 = localDb.updateInfo(userModel.getId(),
                                userModel.getName() == null ? "" : userModel.getName(),
                                userModel.isBlock(),
                                userModel.isBlocked(),
                                userModel.getImg() == null ? "" : userModel.getImg(),
                                userModel.getPushToken() == null ? "" : userModel.getPushToken());
                        DebugLog.INSTANCE.error("DCM", "=======>update user model updateId=" + result2);
                    } else {
                        // No local row yet, so the model is converted and inserted; the logged
                        // value is whatever insertFriend returns.
                        result2 = localDb.insertFriend(userModel.convertToFriendModel());
                        DebugLog.INSTANCE.error("DCM", "=======>add user model updateId=" + result2);
                    }
                }
            }
        });
        return observable;
    }

    /**
     * Looks the friend up by getFriendId() and checks expiry against getExpirationTime().
     */
    public final Observable<ArrayList<UserModel>> fetchLocalUsers(FriendInfoInput input) {
        Observable<ArrayList<UserModel>> observable = Observable.create(emitter -> {
            try {
                // A missing friend or an expired copy leaves this list empty.
                ArrayList<UserModel> items = new ArrayList<>();
                FriendModel localResult = localDb.getFriend(input.getFriendId());
                if (localResult != null && !localResult.isExpired(input.getExpirationTime())) {
                    items.add(localResult.convertToUserModel());
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(items);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    // Exceptions from the local database become the stream's error, so execute's
                    // flatMap never runs and no network call is made.
                    emitter.onError(e);
                }
            }
        });
        return observable;
    }
}
