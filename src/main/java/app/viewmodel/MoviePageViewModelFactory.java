/*
 * Dagger factory that builds UpcomingMoviesViewModel from a CachedListUseCase2 of movies and a
 * FavoriteMovieUseCase. get reads both providers on every call and passes the results to
 * newInstance, which calls the constructor directly; create only wraps the two providers.
 */
package app.viewmodel;

import com.weldetra.data.model.MovieModel;

import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoviePageViewModelFactory implements Factory<UpcomingMoviesViewModel> {
    public final Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider;
    public final Provider<FavoriteMovieUseCase> favoriteUseCaseProvider;

    /**
     * Provider order matches the constructor: list use case first, then favourites.
     */
    public MoviePageViewModelFactory(Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider, Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        this.pageModelUseCaseProvider = pageModelUseCaseProvider;
        this.favoriteUseCaseProvider = favoriteUseCaseProvider;
    }

    public static MoviePageViewModelFactory create(Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider, Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        return new MoviePageViewModelFactory(pageModelUseCaseProvider, favoriteUseCaseProvider);
    }

    public static UpcomingMoviesViewModel newInstance(
            CachedListUseCase2<MovieModel> pageModelUseCase, FavoriteMovieUseCase favoriteUseCase) {
        return new UpcomingMoviesViewModel(pageModelUseCase, favoriteUseCase);
    }

    @Override public UpcomingMoviesViewModel get() {
        // Each call yields a new view model holding whatever instances the providers return at
        // that moment; no caching is done here.
        return newInstance(pageModelUseCaseProvider.get(), favoriteUseCaseProvider.get());
    }
}
