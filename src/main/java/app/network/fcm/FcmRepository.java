/*
 * Sends a push-notification payload through the injected FCM API service, held as a singleton. The
 * service's Observable of the send result is returned unchanged.
 */
package app.network.fcm;

import com.weldetra.data.repository.fcm.FCMApiService;
import com.weldetra.data.repository.fcm.model.FCMNotificationInput;
import com.weldetra.data.repository.fcm.model.FCMResultModel;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FcmRepository {
    public final FCMApiService fcmApiService;

    @Inject
    public FcmRepository(FCMApiService fcmService) {
        this.fcmApiService = fcmService;
    }

    /**
     * The notification input is forwarded as is; any result or error arrives only through the
     * returned Observable.
     */
    final public Observable<FCMResultModel> sendPushNotification(FCMNotificationInput notification) {
        return this.fcmApiService.sendPushMsg(notification);
    }
}
