package app.core.domain.usecase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import lib.common.core.observer.BaseObserver;

/**
 * Base of the app's use cases. A subclass builds its stream in buildObservable (or overrides
 * execute(input) directly); execute(input, observer) runs it on the io scheduler, delivers on the
 * main thread and keeps the subscription until dispose.
 */
public abstract class UseCase<P, R> {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public Observable<R> buildObservable(P input) {
        throw new UnsupportedOperationException(getClass().getName() + " builds no stream");
    }

    public Observable<R> execute(P input) {
        return buildObservable(input);
    }

    public void execute(P input, BaseObserver<R> observer) {
        execute(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(observer);
    }

    public void run(P input, BaseObserver<R> observer) {
        execute(input, observer);
    }

    public void fetch(P input, BaseObserver<R> observer) {
        execute(input, observer);
    }

    /** Cancels every running request; the use case can run again afterwards. */
    public void dispose() {
        disposables.clear();
    }

    public void clear() {
        dispose();
    }

    public void reset() {
        dispose();
    }
}
