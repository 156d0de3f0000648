/*
 * Sends an avatar upload using the user's id, token, file and old name from UploadFileParams, and
 * returns the API's result observable unchanged.
 */
package app.movie.usecase;

import com.weldetra.data.model.BaseModel;
import com.weldetra.domain.entity.YPYResult;

import javax.inject.Inject;

import app.core.domain.usecase.UseCase;
import app.network.ApiRepository;
import io.reactivex.Observable;

public final class UploadFileUseCase extends UseCase<UploadFileParams, YPYResult<BaseModel>> {

    public final ApiRepository api;

    @Inject public UploadFileUseCase(ApiRepository apiRepository) {
        this.api = apiRepository;
    }

    @Override
    public Observable<YPYResult<BaseModel>> execute(UploadFileParams input) {
        // Nothing is cached or retried here; the API decides what happens on failure.
        return api.uploadAvatar(input.getId(), input.getUserToken(), input.getFile(),
                input.getOldName());
    }
}
