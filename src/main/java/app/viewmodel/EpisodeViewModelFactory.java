/*
 * Dagger factory for EpisodeViewModel. get takes a CachedListUseCase2 from the provider on every
 * call and builds through newInstance, while create wraps a provider into a factory.
 */
package app.viewmodel;

import com.weldetra.data.model.EpisodeModel;

import app.movie.usecase.CachedListUseCase2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpisodeViewModelFactory implements Factory<EpisodeViewModel> {
    public final Provider<CachedListUseCase2<EpisodeModel>> pageModelUseCaseProvider;

    public EpisodeViewModelFactory(Provider<CachedListUseCase2<EpisodeModel>> pageModelUseCaseProvider) {
        this.pageModelUseCaseProvider = pageModelUseCaseProvider;
    }

    public static EpisodeViewModelFactory create(Provider<CachedListUseCase2<EpisodeModel>> pageModelUseCaseProvider) {
        return new EpisodeViewModelFactory(pageModelUseCaseProvider);
    }

    public static EpisodeViewModel newInstance(
            CachedListUseCase2<EpisodeModel> pageModelUseCase) {
        return new EpisodeViewModel(pageModelUseCase);
    }

    @Override public EpisodeViewModel get() {
        // Every call builds a new view model; nothing is cached here.
        return newInstance(pageModelUseCaseProvider.get());
    }
}
