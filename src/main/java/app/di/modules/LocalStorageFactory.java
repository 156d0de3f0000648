/*
 * Supplies FriendLocalRepository even though it works through NetworkModule: get() takes a Context
 * from its provider and passes it through the static provideFriendLocalRepository. The module
 * constructs the repository from that Context.
 */
package app.di.modules;

import android.content.Context;
import app.friend.local.FriendLocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideFriendLocalRepository: each get() asks the module again.
 */
public final class LocalStorageFactory implements Factory<FriendLocalRepository> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public LocalStorageFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FriendLocalRepository get() {
    return provideFriendLocalRepository(module, contextProvider.get());
  }

  public static LocalStorageFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new LocalStorageFactory(module, contextProvider);
  }

  public static FriendLocalRepository provideFriendLocalRepository(NetworkModule instance, Context context) {
    // The module method uses the Context passed here, not the one NetworkModule was built with.
    return instance.provideFriendLocalRepository(context);
  }
}
