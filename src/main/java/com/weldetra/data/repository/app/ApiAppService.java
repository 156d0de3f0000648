package com.weldetra.data.repository.app;

import com.weldetra.data.model.AppUpdateModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The app update record. The reply is a bare object {"package_app":"<package>"}, not an envelope;
 * an unknown app id answers HTTP 404.
 */
public interface ApiAppService {

    @GET("api/apps/{id_app}")
    Observable<AppUpdateModel> getAppUpdateModel(@Path("id_app") String idApp);
}
