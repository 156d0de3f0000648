/*
 * Forwards a notification input object unchanged to the push repository and returns the
 * repository's observable of the send result, adding no steps of its own.
 */
package app.movie.usecase;

import app.network.fcm.FcmRepository;
import app.core.domain.usecase.UseCase;
import com.weldetra.data.repository.fcm.model.FCMNotificationInput;
import com.weldetra.data.repository.fcm.model.FCMResultModel;

import io.reactivex.Observable;

import javax.inject.Inject;

public final class FcmNotificationUseCase extends UseCase<FCMNotificationInput, FCMResultModel> {
    public final FcmRepository fcmRepository;

    @Inject
    public FcmNotificationUseCase(FcmRepository fcmRepository) {
        super();
        this.fcmRepository = fcmRepository;
    }

    @Override
    public Observable<FCMResultModel> buildObservable(FCMNotificationInput input) {
        // The whole input object is passed, so any field it holds reaches the repository.
        return fcmRepository.sendPushNotification(input);
    }

}
