/*
 * Dagger factory that builds GenreMoviesViewModel from a movie page use case provider and a
 * favorite use case provider.
 */
package app.viewmodel;

import com.weldetra.data.model.MovieModel;

import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces GenreMoviesViewModel, whose fetchPage casts the page input to GenrePageInput, so
 * callers must page with that input type.
 */
public final class MovieListViewModelFactory implements Factory<GenreMoviesViewModel> {
    public final Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider;
    public final Provider<FavoriteMovieUseCase> favoriteUseCaseProvider;

    public MovieListViewModelFactory(Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider, Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        this.pageModelUseCaseProvider = pageModelUseCaseProvider;
        this.favoriteUseCaseProvider = favoriteUseCaseProvider;
    }

    public static MovieListViewModelFactory create(Provider<CachedListUseCase2<MovieModel>> pageModelUseCaseProvider, Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        return new MovieListViewModelFactory(pageModelUseCaseProvider, favoriteUseCaseProvider);
    }

    public static GenreMoviesViewModel newInstance(CachedListUseCase2<MovieModel> pageModelUseCase, FavoriteMovieUseCase favoriteUseCase) {
        return new GenreMoviesViewModel(pageModelUseCase, favoriteUseCase);
    }

    /**
     * Each call draws both use cases from the providers and builds a new view model.
     */
    @Override
    public GenreMoviesViewModel get() {
        return newInstance(pageModelUseCaseProvider.get(), favoriteUseCaseProvider.get());
    }
}
