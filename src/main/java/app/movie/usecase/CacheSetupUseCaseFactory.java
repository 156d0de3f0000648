/*
 * Dagger factory that builds a CacheSetupUseCase from a CacheManager provider.
 */
package app.movie.usecase;

import javax.inject.Provider;

import app.cache.CacheManager;
import dagger.internal.Factory;

public final class CacheSetupUseCaseFactory implements Factory<CacheSetupUseCase> {
  public final Provider<CacheManager> cacheManagerProvider;

  public CacheSetupUseCaseFactory(Provider<CacheManager> cacheManagerProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public CacheSetupUseCase get() {
    // Each call builds a new use case, which repeats all six slot registrations on whatever
    // manager the provider returns.
    return newInstance(cacheManagerProvider.get());
  }

  public static CacheSetupUseCaseFactory create(Provider<CacheManager> cacheManagerProvider) {
    return new CacheSetupUseCaseFactory(cacheManagerProvider);
  }

  public static CacheSetupUseCase newInstance(CacheManager cacheManager) {
    return new CacheSetupUseCase(cacheManager);
  }
}
