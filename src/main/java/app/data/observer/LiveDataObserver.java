/*
 * Routes a BaseObserver stream into LiveData. Result values go to liveData, and start, completion
 * and failure become LOADING, SUCCESS and ERROR on responseLiveData. All four hooks use postValue,
 * so they can run on any thread and observers get the values later on the main thread.
 */
package app.data.observer;

import androidx.lifecycle.MutableLiveData;

import com.weldetra.domain.entity.YPYResponse;

import lib.common.core.observer.BaseObserver;

/**
 * 是 BaseObserver 的子类
 *
 * 收到的数据用 liveData 分发给观察者；开始、完成、失败三种状态封装成 YPYResponse，
 * 用 responseLiveData 分发
 *
 * @property liveData 由外部传递，数据
 * @property responseLiveData 可为空，有则会在请求状态中使用，无也不会影响正常的数据分发
 */
public final class LiveDataObserver<T> extends BaseObserver<T> {

    public final MutableLiveData<T> liveData;

    public final MutableLiveData<YPYResponse> responseLiveData;

    public LiveDataObserver(MutableLiveData<T> liveData, MutableLiveData<YPYResponse> responseLiveData) {
        super();
        this.liveData = liveData;
        this.responseLiveData = responseLiveData;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        MutableLiveData<YPYResponse> responseData = responseLiveData;
        if (responseData != null) {
            responseData.postValue(YPYResponse.SUCCESS.INSTANCE);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Copies the throwable's message onto the ERROR instance before posting it, and a
        // throwable without a message sets null.
        YPYResponse response =  YPYResponse.ERROR.INSTANCE;
        response.setMsg(throwable.getMessage());
        MutableLiveData<YPYResponse> responseData = responseLiveData;
        if (responseData != null) {
            responseData.postValue(response);
        }
    }

    @Override
    public void onStarted() {
        MutableLiveData<YPYResponse> responseData = responseLiveData;
        if (responseData != null) {
            responseData.postValue(YPYResponse.LOADING.INSTANCE);
        }
    }

    @Override
    public void onResult(T data) {
        // postValue keeps only the latest pending value, so results posted faster than the main
        // thread runs collapse into the last one.
        liveData.postValue(data);
    }
}
