/*
 * Fetches the update record for a given app id by delegating straight to the injected
 * ApiAppService and returning its Observable to the caller unchanged.
 */
package app.network.appupdate;

import com.weldetra.data.model.AppUpdateModel;
import com.weldetra.data.repository.app.ApiAppService;

import io.reactivex.Observable;

import javax.inject.Inject;

public final class AppUpdateRepository {
    public final ApiAppService apiAppService;

    @Inject
    public AppUpdateRepository(ApiAppService apiAppService) {
        this.apiAppService = apiAppService;
    }

    final public Observable<AppUpdateModel> getAppUpdate(String idApp) {
        return this.apiAppService.getAppUpdateModel(idApp);
    }


}
