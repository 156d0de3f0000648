/*
 * Supplies CacheDirectory: get() takes a Context from its provider and passes it through the
 * static provideCacheDirectory to CacheModule. The module wraps it in a new CacheDirectory whose
 * root is that context's files folder.
 */
package app.di.modules;

import android.content.Context;
import app.cache.CacheDirectory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CacheModule.provideCacheDirectory: each get() asks the module again.
 */
public final class CacheDirectoryFactory implements Factory<CacheDirectory> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  public CacheDirectoryFactory(CacheModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CacheDirectory get() {
    // Each call builds a new CacheDirectory object, each pointing at the files folder of the
    // Context it was given.
    return provideCacheDirectory(module, contextProvider.get());
  }

  public static CacheDirectoryFactory create(CacheModule module, Provider<Context> contextProvider) {
    return new CacheDirectoryFactory(module, contextProvider);
  }

  public static CacheDirectory provideCacheDirectory(CacheModule instance, Context context) {
    return instance.provideCacheDirectory(context);
  }
}
