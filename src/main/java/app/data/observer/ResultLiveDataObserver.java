/*
 * Pushes each YPYResult wrapper to liveData unchanged, wrapper included, so observers unwrap it
 * themselves. Request states map to LOADING, SUCCESS and ERROR on responseLiveData, and every
 * state post is skipped when that LiveData is null.
 */
package app.data.observer;

import androidx.lifecycle.MutableLiveData;

import com.weldetra.domain.entity.YPYResponse;
import com.weldetra.domain.entity.YPYResult;

import lib.common.core.observer.BaseObserver;

/**
 * 是 BaseObserver 的子类.
 *
 * data 不是实际数据，而是一个被 YPYResult 包装过的数据
 *
 * @param <T> 实际数据的类型
 */
public final class ResultLiveDataObserver<T> extends BaseObserver<YPYResult<T>> {

    /**
     * 需要分发的数据
     */
    public final MutableLiveData<YPYResult<T>> liveData;

    /**
     * 请求状态，可为空
     */
    public final MutableLiveData<YPYResponse> responseLiveData;

    public ResultLiveDataObserver(MutableLiveData<YPYResult<T>> liveData, MutableLiveData<YPYResponse> responseLiveData) {
        super();
        this.liveData = liveData;
        this.responseLiveData = responseLiveData;
    }

    // 数据请求完成
    @Override
    public void onCompleted() {
        super.onCompleted();
        MutableLiveData<YPYResponse> responseData = responseLiveData;
        if (responseData != null) {
            // Because both states go through postValue, a SUCCESS that follows LOADING before the
            // main thread runs replaces it, and observers may see only SUCCESS.
            responseData.postValue(YPYResponse.SUCCESS.INSTANCE);
        }
    }

    // 数据请求失败
    @Override
    public void onFailure(Throwable throwable) {
        YPYResponse response =  YPYResponse.ERROR.INSTANCE;
        // getMessage() may be null, and the message is set on ERROR even when no responseLiveData
        // exists to carry it.
        response.setMsg(throwable.getMessage());
        MutableLiveData<YPYResponse> responseData = responseLiveData;
        if (responseData != null) {
            responseData.postValue(response);
        }
    }

    // 开始请求数据
    @Override
    public void onStarted() {
        MutableLiveData<YPYResponse> responseData = responseLiveData;
        if (responseData != null) {
            responseData.postValue(YPYResponse.LOADING.INSTANCE);
        }
    }

    // 收到数据后，向观察者分发数据
    @Override
    public void onResult(YPYResult<T> data) {
        liveData.postValue(data);
    }
}
