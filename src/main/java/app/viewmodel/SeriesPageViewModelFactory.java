/*
 * Dagger factory for SeriesViewModel; it stores one provider of a SeriesModel page use case and
 * turns it into a view model on demand.
 */
package app.viewmodel;

import com.weldetra.data.model.SeriesModel;

import app.movie.usecase.CachedListUseCase2;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating SeriesViewModel.
 */
public final class SeriesPageViewModelFactory implements Factory<SeriesViewModel> {
    public final Provider<CachedListUseCase2<SeriesModel>> useCaseProvider;

    public SeriesPageViewModelFactory(Provider<CachedListUseCase2<SeriesModel>> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    public static SeriesPageViewModelFactory create(Provider<CachedListUseCase2<SeriesModel>> useCaseProvider) {
        return new SeriesPageViewModelFactory(useCaseProvider);
    }

    /**
     * SeriesViewModel passes this use case to BaseViewModel and fetches its pages through
     * ApiRepository.getSeries.
     */
    public static SeriesViewModel newInstance(CachedListUseCase2<SeriesModel> pageModelUseCase) {
        return new SeriesViewModel(pageModelUseCase);
    }

    /**
     * Each call reads the provider again and returns a new view model.
     */
    @Override
    public SeriesViewModel get() {
        return newInstance(useCaseProvider.get());
    }
}
