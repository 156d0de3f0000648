/*
 * Supplies FavoriteMoviesViewModel instances for injection. create stores the two providers, and
 * get pulls one page use case and one favorite use case from them and passes both to newInstance.
 */
package app.viewmodel;

import com.weldetra.data.model.MovieModel;

import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating FavoriteMoviesViewModel with its page and favorite use cases.
 */
public final class FavoriteMovieViewModelFactory implements Factory<FavoriteMoviesViewModel> {
    /**
     * Typed to MovieModel, which matches the element type that FavoriteMoviesViewModel.fetchPage
     * returns.
     */
    public final Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider;
    public final Provider<FavoriteMovieUseCase> favoriteUseCaseProvider;

    public FavoriteMovieViewModelFactory(
            Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider,
            Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        this.pageModelUseCaseProvider = pageModelUseCaseProvider;
        this.favoriteUseCaseProvider = favoriteUseCaseProvider;
    }

    public static FavoriteMovieViewModelFactory create(
            Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider,
            Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        return new FavoriteMovieViewModelFactory(pageModelUseCaseProvider, favoriteUseCaseProvider);
    }

    /**
     * Builds the view model directly from ready use cases, without going through the providers.
     */
    public static FavoriteMoviesViewModel newInstance(
            CachedListUseCase2<MovieModel> pageModelUseCase,
            FavoriteMovieUseCase favoriteUseCase) {
        return new FavoriteMoviesViewModel(pageModelUseCase, favoriteUseCase);
    }

    /**
     * Asks the providers for new values on every call; nothing is cached here.
     */
    @Override
    public FavoriteMoviesViewModel get() {
        return newInstance(pageModelUseCaseProvider.get(), favoriteUseCaseProvider.get());
    }
}
