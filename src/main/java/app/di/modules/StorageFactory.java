/*
 * Supplies SharePrefs: get() takes a Context from its provider and passes it through the static
 * provideSharePrefs to CacheModule, which builds a new SharePrefs. Every instance opens the same
 * preferences file, named from the package name, so separate instances see the same stored values.
 */
package app.di.modules;

import android.content.Context;
import app.prefs.storage.SharePrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CacheModule.provideSharePrefs: each get() asks the module again.
 */
public final class StorageFactory implements Factory<SharePrefs> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  public StorageFactory(CacheModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharePrefs get() {
    return provideSharePrefs(module, contextProvider.get());
  }

  public static StorageFactory create(CacheModule module, Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  public static SharePrefs provideSharePrefs(CacheModule instance, Context context) {
    return instance.provideSharePrefs(context);
  }
}
