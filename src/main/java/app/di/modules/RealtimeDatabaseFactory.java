/*
 * Supplies FirebaseDataSource, the source under ChatDatabase. It needs nothing but the module, and
 * each get() through the static provideRealtimeDatabase returns a new FirebaseDataSource built
 * with no arguments.
 */
package app.di.modules;

import app.chat.database.FirebaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideRealtimeDatabase: each get() asks the module again.
 */
public final class RealtimeDatabaseFactory implements Factory<FirebaseDataSource> {
  private final NetworkModule module;

  public RealtimeDatabaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDataSource get() {
    return provideRealtimeDatabase(module);
  }

  public static RealtimeDatabaseFactory create(NetworkModule module) {
    return new RealtimeDatabaseFactory(module);
  }

  public static FirebaseDataSource provideRealtimeDatabase(NetworkModule instance) {
    return instance.provideRealtimeDatabase();
  }
}
