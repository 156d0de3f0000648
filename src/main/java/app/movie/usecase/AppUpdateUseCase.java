package app.movie.usecase;

import app.network.appupdate.AppUpdateRepository;
import app.core.domain.usecase.AdRequest;
import app.core.domain.usecase.UseCase;
import com.weldetra.data.model.AppUpdateModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Fetches the app update model using only the app id carried by the request; no other input field
 * is read.
 */
public final class AppUpdateUseCase extends UseCase<AdRequest, AppUpdateModel> {
    public final AppUpdateRepository appUpdateRepository;

    @Inject
    public AppUpdateUseCase(AppUpdateRepository appUpdateRepository) {
        super();
        this.appUpdateRepository = appUpdateRepository;
    }

    @Override
    public Observable<AppUpdateModel> buildObservable(AdRequest input) {
        return appUpdateRepository.getAppUpdate(input.getAppId());
    }

}
