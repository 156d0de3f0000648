/*
 * Supplies CacheManager, the end of the cache chain: get() pulls a CacheModel from its provider
 * and passes it through the static provideCacheManager to CacheModule, which wraps it in a new
 * CacheManager.
 */
package app.di.modules;

import app.cache.CacheManager;
import app.cache.CacheModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CacheModule.provideCacheManager: each get() asks the module again.
 */
public final class CacheStoreFactory implements Factory<CacheManager> {
  private final CacheModule module;

  private final Provider<CacheModel> cacheModelProvider;

  public CacheStoreFactory(CacheModule module, Provider<CacheModel> cacheModelProvider) {
    this.module = module;
    this.cacheModelProvider = cacheModelProvider;
  }

  @Override
  public CacheManager get() {
    // The model is requested on every call, so each manager is paired with the CacheModel the
    // provider returns for that call.
    return provideCacheManager(module, cacheModelProvider.get());
  }

  public static CacheStoreFactory create(CacheModule module, Provider<CacheModel> cacheModelProvider) {
    return new CacheStoreFactory(module, cacheModelProvider);
  }

  public static CacheManager provideCacheManager(CacheModule instance, CacheModel cacheModel) {
    return instance.provideCacheManager(cacheModel);
  }
}
