/*
 * Dagger factory that builds an AppUpdateViewModel from two providers, one for each use case the
 * view model needs.
 */
package app.viewmodel;

import app.movie.usecase.AppUpdateUseCase;
import app.movie.usecase.CacheSetupUseCase;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateViewModelFactory implements Factory<AppUpdateViewModel> {
    public final Provider<AppUpdateUseCase> updateAppUseCaseProvider;

    public final Provider<CacheSetupUseCase> initCacheUseCaseProvider;

    public AppUpdateViewModelFactory(Provider<AppUpdateUseCase> updateAppUseCaseProvider, Provider<CacheSetupUseCase> initCacheUseCaseProvider) {
        this.updateAppUseCaseProvider = updateAppUseCaseProvider;
        this.initCacheUseCaseProvider = initCacheUseCaseProvider;
    }

    /**
     * Only wraps the two providers; no use case is requested from them until get runs.
     */
    public static AppUpdateViewModelFactory create(Provider<AppUpdateUseCase> updateAppUseCaseProvider, Provider<CacheSetupUseCase> initCacheUseCaseProvider) {
        return new AppUpdateViewModelFactory(updateAppUseCaseProvider, initCacheUseCaseProvider);
    }

    public static AppUpdateViewModel newInstance(AppUpdateUseCase updateAppUseCase, CacheSetupUseCase initCacheUseCase) {
        return new AppUpdateViewModel(updateAppUseCase, initCacheUseCase);
    }

    /**
     * Each call asks both providers again and constructs a new AppUpdateViewModel through
     * newInstance, so the factory itself keeps no instance.
     */
    @Override
    public AppUpdateViewModel get() {
        return newInstance(updateAppUseCaseProvider.get(), initCacheUseCaseProvider.get());
    }
}
