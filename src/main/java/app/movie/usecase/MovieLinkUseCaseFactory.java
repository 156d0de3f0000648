/*
 * Dagger factory for MovieLinkUseCase: create stores a repository provider, get asks that provider
 * for a repository on each call and builds a new use case, and newInstance builds one from a
 * repository already in hand.
 */
package app.movie.usecase;

import javax.inject.Provider;

import app.network.ApiRepository;
import dagger.internal.Factory;

public final class MovieLinkUseCaseFactory implements Factory<MovieLinkUseCase> {
  public final Provider<ApiRepository> apiRepositoryProvider;

  public MovieLinkUseCaseFactory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public MovieLinkUseCase get() {
    return newInstance(apiRepositoryProvider.get());
  }

  public static MovieLinkUseCaseFactory create(Provider<ApiRepository> apiRepositoryProvider) {
    return new MovieLinkUseCaseFactory(apiRepositoryProvider);
  }

  public static MovieLinkUseCase newInstance(ApiRepository apiRepository) {
    return new MovieLinkUseCase(apiRepository);
  }
}
