/*
 * Turns a registration input into one repository call and returns that observable without adding
 * any step.
 */
package app.movie.usecase;

import app.network.ApiRepository;
import app.core.domain.usecase.UseCase;
import com.weldetra.data.model.UserModel;
import com.weldetra.domain.entity.YPYResult;

import io.reactivex.Observable;

import javax.inject.Inject;

public final class RegisterUseCase extends UseCase<app.movie.usecase.RegisterInput, YPYResult<UserModel>> {
    public final ApiRepository apiRepository;

    @Inject
    public RegisterUseCase(ApiRepository apiRepository) {
        super();
        this.apiRepository = apiRepository;
    }

    @Override
    public Observable<YPYResult<UserModel>> buildObservable(RegisterInput input) {
        // All six fields are passed to the repository's signIn in their declared order: email,
        // password, name, avatar, push token, app version.
        return apiRepository.signIn(input.getEmail(), input.getPassword(), input.getName(), input.getAvatar(), input.getPushToken(), input.getAppVersion());
    }

}
