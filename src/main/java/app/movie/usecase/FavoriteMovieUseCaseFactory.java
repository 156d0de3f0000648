/*
 * Dagger factory that builds a FavoriteMovieUseCase from a CacheManager provider.
 */
package app.movie.usecase;

import javax.inject.Provider;

import app.cache.CacheManager;
import dagger.internal.Factory;

public final class FavoriteMovieUseCaseFactory implements Factory<FavoriteMovieUseCase> {
  public final Provider<CacheManager> cacheManagerProvider;

  public FavoriteMovieUseCaseFactory(Provider<CacheManager> cacheManagerProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public FavoriteMovieUseCase get() {
    // Each call builds a new use case, and its constructor loads slot 7 again on the manager the
    // provider returns.
    return newInstance(cacheManagerProvider.get());
  }

  public static FavoriteMovieUseCaseFactory create(Provider<CacheManager> cacheManagerProvider) {
    return new FavoriteMovieUseCaseFactory(cacheManagerProvider);
  }

  public static FavoriteMovieUseCase newInstance(CacheManager cacheManager) {
    return new FavoriteMovieUseCase(cacheManager);
  }
}
