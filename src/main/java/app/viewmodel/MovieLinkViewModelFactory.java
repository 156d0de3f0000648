/*
 * Dagger factory for MovieLinkViewModel from a MovieLinkUseCase provider and a SettingUseCase
 * provider; create only stores them, get asks both for values on each call and builds a new
 * ViewModel, and newInstance builds one from given use cases.
 */
package app.viewmodel;

import javax.inject.Provider;

import app.movie.usecase.MovieLinkUseCase;
import app.movie.usecase.SettingUseCase;
import dagger.internal.Factory;

public final class MovieLinkViewModelFactory implements Factory<MovieLinkViewModel> {
  public final Provider<MovieLinkUseCase> movieLinkUseCaseProvider;

  public final Provider<SettingUseCase> useCaseProvider;

  public MovieLinkViewModelFactory(Provider<MovieLinkUseCase> movieLinkUseCaseProvider,
      Provider<SettingUseCase> useCaseProvider) {
    this.movieLinkUseCaseProvider = movieLinkUseCaseProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public MovieLinkViewModel get() {
    // Link use case first, settings use case second, as the MovieLinkViewModel constructor takes
    // them.
    return newInstance(movieLinkUseCaseProvider.get(), useCaseProvider.get());
  }

  public static MovieLinkViewModelFactory create(
      Provider<MovieLinkUseCase> movieLinkUseCaseProvider,
      Provider<SettingUseCase> useCaseProvider) {
    return new MovieLinkViewModelFactory(movieLinkUseCaseProvider, useCaseProvider);
  }

  public static MovieLinkViewModel newInstance(MovieLinkUseCase movieLinkUseCase,
      SettingUseCase useCase) {
    return new MovieLinkViewModel(movieLinkUseCase, useCase);
  }
}
