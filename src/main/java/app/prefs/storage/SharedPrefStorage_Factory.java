/*
 * Dagger factory that builds a SharedPrefStorage from a provided SharePrefs. Each get() call draws
 * a SharePrefs from the provider and returns a new SharedPrefStorage. create and newInstance let
 * generated code build the factory or the object directly.
 */
package app.prefs.storage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SharedPrefStorage_Factory implements Factory<SharedPrefStorage> {
  public final Provider<SharePrefs> sharePrefsProvider;

  public SharedPrefStorage_Factory(Provider<SharePrefs> sharePrefsProvider) {
    this.sharePrefsProvider = sharePrefsProvider;
  }

  @Override
  public SharedPrefStorage get() {
    return newInstance(sharePrefsProvider.get());
  }

  public static SharedPrefStorage_Factory create(Provider<SharePrefs> sharePrefsProvider) {
    return new SharedPrefStorage_Factory(sharePrefsProvider);
  }

  public static SharedPrefStorage newInstance(SharePrefs sharePrefs) {
    return new SharedPrefStorage(sharePrefs);
  }
}
