/*
 * Dagger factory whose product is TrendingMoviesViewModel, built from a movie-typed
 * CachedListUseCase2 and a FavoriteMovieUseCase. create stores both providers, get asks each for a
 * value on every call and builds a new ViewModel, and newInstance builds one from given instances.
 */
package app.viewmodel;

import com.weldetra.data.model.MovieModel;

import javax.inject.Provider;

import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;
import dagger.internal.Factory;

public final class MovieViewModelFactory implements Factory<TrendingMoviesViewModel> {
  public final Provider<CachedListUseCase2<MovieModel>> pageUseCaseProvider;

  public final Provider<FavoriteMovieUseCase> favoriteUseCaseProvider;

  public MovieViewModelFactory(Provider<CachedListUseCase2<MovieModel>> pageUseCaseProvider,
      Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
    this.pageUseCaseProvider = pageUseCaseProvider;
    this.favoriteUseCaseProvider = favoriteUseCaseProvider;
  }

  @Override
  public TrendingMoviesViewModel get() {
    // Page use case first, favorite use case second, matching the TrendingMoviesViewModel
    // constructor.
    return newInstance(pageUseCaseProvider.get(), favoriteUseCaseProvider.get());
  }

  public static MovieViewModelFactory create(
      Provider<CachedListUseCase2<MovieModel>> pageUseCaseProvider,
      Provider<FavoriteMovieUseCase> favoriteUseCaseProvider) {
    return new MovieViewModelFactory(pageUseCaseProvider, favoriteUseCaseProvider);
  }

  public static TrendingMoviesViewModel newInstance(CachedListUseCase2<MovieModel> pageUseCase,
      FavoriteMovieUseCase favoriteUseCase) {
    return new TrendingMoviesViewModel(pageUseCase, favoriteUseCase);
  }
}
