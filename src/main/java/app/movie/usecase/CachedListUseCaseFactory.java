package app.movie.usecase;

import app.cache.CacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get call returns a new use case, so forceLoad and policy are never
 * shared between the instances it creates.
 */
public final class CachedListUseCaseFactory<T> implements Factory<CachedListUseCase<T>> {
    public final Provider<CacheManager> cacheManagerProvider;

    public CachedListUseCaseFactory(Provider<CacheManager> provider) {
        this.cacheManagerProvider = provider;
    }

    @Override
    public CachedListUseCase<T> get() {
        return newInstance(this.cacheManagerProvider.get());
    }

    public static <T> CachedListUseCaseFactory<T> create(Provider<CacheManager> provider) {
        return new CachedListUseCaseFactory<>(provider);
    }

    public static <T> CachedListUseCase<T> newInstance(CacheManager cacheManager) {
        return new CachedListUseCase<>(cacheManager);
    }
}
