/*
 * Sends a block or unblock request to the server and, when the server reports success, mirrors the
 * same change in the local friend store before the result reaches subscribers.
 */
package app.movie.usecase;

import app.network.ApiRepository;
import app.friend.local.FriendLocalRepository;
import app.util2.DebugLog;
import app.core.domain.usecase.UseCase;
import com.weldetra.data.model.BaseModel;
import com.weldetra.domain.entity.YPYResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public final class BlockUserUseCase extends UseCase<BlockUserInput, YPYResult<BaseModel>> {
    public final ApiRepository apiRepository;
    public final FriendLocalRepository localDBRepository;

    @Inject
    public BlockUserUseCase(ApiRepository apiRepository, FriendLocalRepository localDBRepository) {
        super();
        this.apiRepository = apiRepository;
        this.localDBRepository = localDBRepository;
    }

    @Override
    public Observable<YPYResult<BaseModel>> buildObservable(BlockUserInput input) {
        // The target id and the block flag go both to the server call and to
        // the local update.
        Observable<YPYResult<BaseModel>> observable = apiRepository.blockUser(input.getId(), input.getUserToken(), input.getTargetId(), input.getBlock()).doOnNext(new Consumer<YPYResult<BaseModel>>() {
            @Override
            public final void accept(YPYResult<BaseModel> it) {
                // A null result or one that is not online-ok leaves the local store unchanged, so
                // local state only moves after the server accepted the change.
                if (it != null && it.isResultOnlineOk()) {
                    // If updateBlock throws, doOnNext turns the throw into an error on the stream
                    // and the result is not emitted.
                    Integer updateId = localDBRepository.updateBlock(input.getTargetId(), input.getBlock());
                    DebugLog.INSTANCE.error("DCM", "=======>update block user updateId=" + updateId);
                }
            }
        });
        return observable;
    }
}
