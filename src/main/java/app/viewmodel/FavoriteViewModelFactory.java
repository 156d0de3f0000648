/*
 * Dagger factory that builds a MovieDetailViewModel. get reads the FavoriteMovieUseCase provider
 * on each call and passes the result to newInstance.
 */
package app.viewmodel;

import app.movie.usecase.FavoriteMovieUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteViewModelFactory implements Factory<MovieDetailViewModel> {
    public final Provider<FavoriteMovieUseCase> favoriteUseCaseProvider;

    public FavoriteViewModelFactory(Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        this.favoriteUseCaseProvider = favoriteUseCaseProvider;
    }

    public static FavoriteViewModelFactory create(Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
        return new FavoriteViewModelFactory(favoriteUseCaseProvider);
    }

    public static MovieDetailViewModel newInstance(FavoriteMovieUseCase favoriteUseCase) {
        return new MovieDetailViewModel(favoriteUseCase);
    }

    @Override public MovieDetailViewModel get() {
        // A new view model on every call; nothing is cached.
        return newInstance(favoriteUseCaseProvider.get());
    }
}
