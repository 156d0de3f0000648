/*
 * Sends a profile update to the server and, once the server reports success, renames group
 * messages for the input id in the chat database with the new name before the result reaches
 * subscribers.
 */
package app.movie.usecase;

import app.network.ApiRepository;
import app.chat.database.ChatDatabase;
import app.core.domain.usecase.UseCase;
import com.weldetra.data.model.BaseModel;
import com.weldetra.domain.entity.YPYResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public final class UpdateProfileUseCase extends UseCase<app.movie.usecase.UpdateProfileInput, YPYResult<BaseModel>> {
    public final ApiRepository apiRepository;
    public final ChatDatabase fbRepository;

    @Inject
    public UpdateProfileUseCase(ApiRepository apiRepository, ChatDatabase fbRepository) {
        super();
        this.apiRepository = apiRepository;
        this.fbRepository = fbRepository;
    }

    @Override
    public Observable<YPYResult<BaseModel>> buildObservable(UpdateProfileInput input) {
        // The values are sent in this order: push token, avatar, then name.
        Observable<YPYResult<BaseModel>> observable = apiRepository.updateProfile(input.getId(), input.getUserToken(), input.getPushToken(), input.getAvatar(), input.getName()).doOnNext(new Consumer<YPYResult<BaseModel>>() {
            @Override
            public final void accept(YPYResult<BaseModel> model) {
                // A null or not online-ok result skips the rename, so the chat database only
                // follows a change the server accepted.
                if (model != null && model.isResultOnlineOk()) {
                    // A throw from renameGroupMessages is turned by doOnNext into an error on the
                    // stream, and the result is not emitted.
                    fbRepository.renameGroupMessages(input.getId(), input.getName());
                }
            }
        });
        return observable;
    }
}
