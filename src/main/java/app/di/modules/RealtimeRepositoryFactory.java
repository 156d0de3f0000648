/*
 * Supplies ChatDatabase: get() pulls a FirebaseDataSource from its provider and passes it through
 * the static provideChatDatabase to NetworkModule, which wraps it in a new ChatDatabase.
 */
package app.di.modules;

import app.chat.database.ChatDatabase;
import app.chat.database.FirebaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideChatDatabase: each get() asks the module again.
 */
public final class RealtimeRepositoryFactory implements Factory<ChatDatabase> {
  private final NetworkModule module;

  private final Provider<FirebaseDataSource> firebaseDataSourceProvider;

  public RealtimeRepositoryFactory(NetworkModule module, Provider<FirebaseDataSource> firebaseDataSourceProvider) {
    this.module = module;
    this.firebaseDataSourceProvider = firebaseDataSourceProvider;
  }

  @Override
  public ChatDatabase get() {
    // The data source is fetched per call, so whether two ChatDatabase objects share a
    // FirebaseDataSource depends only on what the provider returns.
    return provideChatDatabase(module, firebaseDataSourceProvider.get());
  }

  public static RealtimeRepositoryFactory create(NetworkModule module, Provider<FirebaseDataSource> firebaseDataSourceProvider) {
    return new RealtimeRepositoryFactory(module, firebaseDataSourceProvider);
  }

  public static ChatDatabase provideChatDatabase(NetworkModule instance, FirebaseDataSource firebaseDataSource) {
    return instance.provideChatDatabase(firebaseDataSource);
  }
}
