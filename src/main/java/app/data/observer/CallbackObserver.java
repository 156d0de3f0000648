/*
 * Adapts the BaseObserver lifecycle to a ResponseCallback. Each of the four hooks first runs the
 * base implementation and then forwards the same event and value to the callback, so callback
 * methods always fire after base handling.
 */
package app.data.observer;

import lib.common.core.callback.ResponseCallback;
import lib.common.core.observer.BaseObserver;

/**
 * 自定义Observer
 *
 * 把请求开始、完成、失败和收到的数据转发给 ResponseCallback
 *
 * @param <T> ResponseCallback 回调的类型
 */
public final class CallbackObserver<T> extends BaseObserver<T> {

    public final ResponseCallback<T> callback;

    public CallbackObserver(ResponseCallback<T> callback) {
        super();
        // The callback is stored without a null check, so a null callback makes every hook throw
        // once the base step has run.
        this.callback = callback;
    }

    /**
     * 请求完成
     */
    @Override
    public void onCompleted() {
        super.onCompleted();
        callback.onComplete();
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        callback.onError(throwable);
    }

    /**
     * 请求开始
     */
    @Override
    public void onStarted() {
        super.onStarted();
        callback.onStart();
    }

    /**
     * 发送给回调
     *
     * @param o 事件实体
     */
    @Override
    public void onResult(T o) {
        super.onResult(o);
        callback.onResult(o);
    }
}
