/*
 * Turns token params into a single repository call and returns that observable directly, with no
 * extra steps.
 */
package app.movie.usecase;

import app.network.ApiRepository;
import app.core.domain.usecase.UseCase;
import com.weldetra.data.model.BaseModel;
import com.weldetra.domain.entity.YPYResult;

import io.reactivex.Observable;

import javax.inject.Inject;

public final class BaseRequestUseCase extends UseCase<app.movie.usecase.TokenParams, YPYResult<BaseModel>> {
    public final ApiRepository apiRepository;

    @Inject
    public BaseRequestUseCase(ApiRepository apiRepository) {
        super();
        this.apiRepository = apiRepository;
    }

    @Override
    public Observable<YPYResult<BaseModel>> buildObservable(TokenParams input) {
        // Passes the id and user token to the repository's signOut; no other field of the input is
        // read.
        return apiRepository.signOut(input.getId(), input.getUserToken());
    }

}
