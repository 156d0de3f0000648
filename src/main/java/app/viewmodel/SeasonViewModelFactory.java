/*
 * Dagger factory that builds SeasonViewModel from one provider of a SeasonModel page use case.
 */
package app.viewmodel;

import com.weldetra.data.model.SeasonModel;

import app.movie.usecase.CachedListUseCase2;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating SeasonViewModel.
 */
public final class SeasonViewModelFactory implements Factory<SeasonViewModel> {
    public final Provider<CachedListUseCase2<SeasonModel>> useCaseProvider;

    public SeasonViewModelFactory(Provider<CachedListUseCase2<SeasonModel>> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    public static SeasonViewModelFactory create(Provider<CachedListUseCase2<SeasonModel>> useCaseProvider) {
        return new SeasonViewModelFactory(useCaseProvider);
    }

    /**
     * SeasonViewModel takes only the page use case, with no favorite use case like the one the
     * movie view models receive.
     */
    public static SeasonViewModel newInstance(CachedListUseCase2<SeasonModel> pageModelUseCase) {
        return new SeasonViewModel(pageModelUseCase);
    }

    /**
     * The provider is asked again on each call, and each call returns a new view model.
     */
    @Override
    public SeasonViewModel get() {
        return newInstance(useCaseProvider.get());
    }
}
