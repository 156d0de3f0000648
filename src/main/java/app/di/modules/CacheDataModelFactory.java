/*
 * Supplies CacheModel: get() pulls a CacheDirectory from its provider and passes it through the
 * static provideCacheModel to CacheModule, which builds a new CacheModel over that folder.
 */
package app.di.modules;

import app.cache.CacheDirectory;
import app.cache.CacheModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CacheModule.provideCacheModel: each get() asks the module again.
 */
public final class CacheDataModelFactory implements Factory<CacheModel> {
  private final CacheModule module;

  private final Provider<CacheDirectory> cacheDirectoryProvider;

  public CacheDataModelFactory(CacheModule module, Provider<CacheDirectory> cacheDirectoryProvider) {
    this.module = module;
    this.cacheDirectoryProvider = cacheDirectoryProvider;
  }

  @Override
  public CacheModel get() {
    // Each call returns a separate CacheModel, since the module method constructs one per call,
    // paired with the directory fetched just before.
    return provideCacheModel(module, cacheDirectoryProvider.get());
  }

  public static CacheDataModelFactory create(CacheModule module, Provider<CacheDirectory> cacheDirectoryProvider) {
    return new CacheDataModelFactory(module, cacheDirectoryProvider);
  }

  public static CacheModel provideCacheModel(CacheModule instance, CacheDirectory cacheDirectory) {
    return instance.provideCacheModel(cacheDirectory);
  }
}
