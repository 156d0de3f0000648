/*
 * Maps token params to one repository call and returns its observable unchanged.
 */
package app.movie.usecase;

import app.network.ApiRepository;
import app.core.domain.usecase.UseCase;
import com.weldetra.data.model.BaseModel;
import com.weldetra.domain.entity.YPYResult;

import io.reactivex.Observable;

import javax.inject.Inject;

public final class DeleteAccountUseCase extends UseCase<app.movie.usecase.TokenParams, YPYResult<BaseModel>> {
    public final ApiRepository apiRepository;

    @Inject
    public DeleteAccountUseCase(ApiRepository apiRepository) {
        super();
        this.apiRepository = apiRepository;
    }

    @Override
    public Observable<YPYResult<BaseModel>> buildObservable(TokenParams input) {
        // Only the id is passed, to checkUserState; the user token in the input is not read.
        return apiRepository.checkUserState(input.getId());
    }

}
