/*
 * Runs a subclass action when the observable is subscribed and emits the shared result object
 * once, then completes; any exception from the action is printed and sent as an error instead.
 */
package app.movie.usecase;

import app.core.domain.usecase.ActionParams;
import app.core.domain.usecase.AdLoadState;
import app.core.domain.usecase.UseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class ActionUseCase extends UseCase<ActionParams, AdLoadState> {
    /**
     * Emitted as-is after performAction returns, so whatever the action writes here is what
     * subscribers see; every subscription emits this same instance.
     */
    public final AdLoadState result = new AdLoadState();

    public abstract void performAction();

    @Override
    public Observable<AdLoadState> buildObservable(ActionParams input) {
        Observable<AdLoadState> observable = Observable.create(new ObservableOnSubscribe<AdLoadState>() {
            @Override
            public final void subscribe(ObservableEmitter<AdLoadState> emitter) {
                try {
                    performAction();
                    if (!emitter.isDisposed()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    if (!emitter.isDisposed()) {
                        emitter.onError(error);
                    }
                }
            }
        });
        return observable;
    }
}
