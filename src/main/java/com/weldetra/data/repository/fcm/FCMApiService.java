package com.weldetra.data.repository.fcm;

import com.weldetra.data.repository.fcm.model.FCMNotificationInput;
import com.weldetra.data.repository.fcm.model.FCMResultModel;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Legacy FCM send. The client adds "Authorization: key=&lt;server key&gt;" (AuthInterceptor); the path
 * is relative, so the base URL setting chooses the host.
 */
public interface FCMApiService {

    @POST("fcm/send")
    Observable<FCMResultModel> sendPushMsg(@Body FCMNotificationInput input);
}
