/*
 * Adapts RxJava's Observer to four overridable hooks; the Observer methods are final, so
 * subclasses change behaviour only through onStarted, onResult, onFailure and onCompleted.
 */
package lib.common.core.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An RxJava observer with the app's hooks: started, each result, a failure, completed.
 */
public class BaseObserver<T> implements Observer<T> {
    protected Disposable disposable;

    @Override
    public final void onSubscribe(Disposable d) {
        // Stored before onStarted runs, so a subclass can dispose the subscription from that hook
        // or later.
        disposable = d;
        onStarted();
    }

    @Override
    public final void onNext(T t) {
        onResult(t);
    }

    @Override
    public final void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public final void onComplete() {
        onCompleted();
    }

    public void onStarted() {
    }

    public void onResult(T result) {
    }

    public void onFailure(Throwable e) {
    }

    public void onCompleted() {
    }
}
