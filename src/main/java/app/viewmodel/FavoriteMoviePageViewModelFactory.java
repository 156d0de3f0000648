/*
 * Dagger factory that builds TopRatedMoviesViewModel from two providers, one for a
 * CachedListUseCase2 of movies and one for a FavoriteMovieUseCase. get reads both providers on
 * each call and passes the results to newInstance, which calls the constructor directly; create
 * only wraps the providers.
 */
package app.viewmodel;

import com.weldetra.data.model.MovieModel;

import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteMoviePageViewModelFactory implements Factory<TopRatedMoviesViewModel> {
    public final Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider;
    public final Provider<FavoriteMovieUseCase> favoriteUseCaseProvider;

    /**
     * Provider order matches the constructor: list use case first, then favourites.
     */
    public FavoriteMoviePageViewModelFactory(Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider, Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        this.pageModelUseCaseProvider = pageModelUseCaseProvider;
        this.favoriteUseCaseProvider = favoriteUseCaseProvider;
    }

    public static FavoriteMoviePageViewModelFactory create(Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider, Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        return new FavoriteMoviePageViewModelFactory(pageModelUseCaseProvider, favoriteUseCaseProvider);
    }

    public static TopRatedMoviesViewModel newInstance(
            CachedListUseCase2<MovieModel> pageModelUseCase, FavoriteMovieUseCase favoriteUseCase) {
        return new TopRatedMoviesViewModel(pageModelUseCase, favoriteUseCase);
    }

    @Override public TopRatedMoviesViewModel get() {
        // Each call yields a new view model holding whatever instances the providers return at
        // that moment; no caching is done here.
        return newInstance(pageModelUseCaseProvider.get(), favoriteUseCaseProvider.get());
    }
}
