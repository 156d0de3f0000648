/*
 * Dagger factory that builds a generic CachedListUseCase2 from providers for the API repository
 * and the cache-backed list use case. get() asks both providers for fresh values on each call, so
 * each use case gets whatever cache use case the provider returns.
 */
package app.movie.usecase;

import javax.inject.Provider;

import app.network.ApiRepository;
import dagger.internal.Factory;

public final class CachedListUseCaseFactory2<T> implements Factory<CachedListUseCase2<T>> {
  public final Provider<ApiRepository> apiProvider;

  public final Provider<CachedListUseCase<T>> cacheUseCaseProvider;

  public CachedListUseCaseFactory2(Provider<ApiRepository> apiProvider,
      Provider<CachedListUseCase<T>> cacheUseCaseProvider) {
    this.apiProvider = apiProvider;
    this.cacheUseCaseProvider = cacheUseCaseProvider;
  }

  @Override
  public CachedListUseCase2<T> get() {
    // Both providers are asked on each call; newInstance is the same construction for callers that
    // already hold the dependencies.
    return newInstance(apiProvider.get(), cacheUseCaseProvider.get());
  }

  public static <T> CachedListUseCaseFactory2<T> create(Provider<ApiRepository> apiProvider,
      Provider<CachedListUseCase<T>> cacheUseCaseProvider) {
    return new CachedListUseCaseFactory2<T>(apiProvider, cacheUseCaseProvider);
  }

  public static <T> CachedListUseCase2<T> newInstance(ApiRepository apiRepository,
      CachedListUseCase<T> cacheUseCase) {
    return new CachedListUseCase2<T>(apiRepository, cacheUseCase);
  }
}
