/*
 * Holds the screen state for two background jobs, an update request and a cache setup, each run by
 * its own use case. updateApp and initCache each hand an input to a use case's execute together
 * with a LiveDataObserver built over a data LiveData and the shared responseLive. Both jobs are
 * therefore tied to the one response LiveData. The getters expose the LiveData to the UI, and
 * onCleared disposes both use cases when the view model's scope ends.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldetra.data.model.AppUpdateModel;
import com.weldetra.domain.entity.YPYResponse;

import app.core.domain.usecase.ActionParams;
import app.core.domain.usecase.AdLoadState;
import app.core.domain.usecase.AdRequest;
import app.data.observer.LiveDataObserver;
import app.movie.usecase.AppUpdateUseCase;
import app.movie.usecase.CacheSetupUseCase;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class AppUpdateViewModel extends ViewModel {
    public final AppUpdateUseCase updateAppUseCase;
    public final CacheSetupUseCase initCacheUseCase;
    @NotNull
    public ActionParams cacheSetupParams;
    @NotNull
    public MutableLiveData<AppUpdateModel> appUpdateLive;
    @NotNull
    public MutableLiveData<YPYResponse> responseLive;
    @NotNull
    public MutableLiveData<AdLoadState> cacheReadyLive;
    @NotNull
    public final LiveDataObserver<AppUpdateModel> appUpdatePair;
    @NotNull
    public final LiveDataObserver<AdLoadState> cacheReadyPair;

    /**
     * The caller builds the AdRequest; the use case receives appUpdatePair, which is built over
     * appUpdateLive and responseLive.
     */
    public final void updateApp(@NotNull AdRequest input) {
        this.updateAppUseCase.execute(input, this.appUpdatePair);
    }

    @NotNull
    public final MutableLiveData<AppUpdateModel> getAppUpdateLive() {
        return this.appUpdateLive;
    }

    @NotNull
    public final MutableLiveData<AdLoadState> getCacheReadyLive() {
        return this.cacheReadyLive;
    }

    @NotNull
    public final MutableLiveData<YPYResponse> getResponseLive() {
        return this.responseLive;
    }

    public final void initCache() {
        // The status reaches cacheReadyLive through cacheReadyPair.
        this.initCacheUseCase.execute(this.cacheSetupParams, this.cacheReadyPair);
    }

    /**
     * super.onCleared runs before the two use cases are disposed.
     */
    public void onCleared() {
        super.onCleared();
        this.updateAppUseCase.dispose();
        this.initCacheUseCase.dispose();
    }

    @Inject
    public AppUpdateViewModel( AppUpdateUseCase updateAppUseCase,  CacheSetupUseCase initCacheUseCase) {
        super();
        this.updateAppUseCase = updateAppUseCase;
        this.initCacheUseCase = initCacheUseCase;
        this.cacheSetupParams = new ActionParams();
        this.appUpdateLive = new MutableLiveData();
        this.responseLive = new MutableLiveData();
        this.cacheReadyLive = new MutableLiveData();
        // Both pairs are built after the three LiveData fields are assigned, because the
        // constructor passes those fields' current values into them.
        this.appUpdatePair = new LiveDataObserver(this.appUpdateLive, this.responseLive);
        this.cacheReadyPair = new LiveDataObserver(this.cacheReadyLive, this.responseLive);
    }
}
