package lib.common.core.callback;

/** Hears how a request goes: started, its result, an error, completed. */
public interface ResponseCallback<T> {
    default void onStart() {
    }

    default void onResult(T result) {
    }

    default void onError(Throwable e) {
    }

    default void onComplete() {
    }
}
