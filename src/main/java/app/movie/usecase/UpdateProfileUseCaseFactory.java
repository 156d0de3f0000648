/*
 * Dagger factory that builds UpdateProfileUseCase from a server repository provider and a chat
 * database provider.
 */
package app.movie.usecase;

import app.network.ApiRepository;
import app.chat.database.ChatDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateProfileUseCaseFactory implements Factory<app.movie.usecase.UpdateProfileUseCase> {
    public final Provider<ApiRepository> apiRepositoryProvider;
    public final Provider<ChatDatabase> fbRepositoryProvider;

    /**
     * Argument order matches the use case constructor: server repository first, chat database
     * second.
     */
    public UpdateProfileUseCaseFactory(Provider<ApiRepository> provider, Provider<ChatDatabase> provider2) {
        this.apiRepositoryProvider = provider;
        this.fbRepositoryProvider = provider2;
    }

    @Override
    public UpdateProfileUseCase get() {
        // Both providers are queried on every call, so each new use case gets whatever instances
        // they return then.
        return newInstance(this.apiRepositoryProvider.get(), this.fbRepositoryProvider.get());
    }

    public static UpdateProfileUseCaseFactory create(Provider<ApiRepository> provider, Provider<ChatDatabase> provider2) {
        return new UpdateProfileUseCaseFactory(provider, provider2);
    }

    public static UpdateProfileUseCase newInstance(ApiRepository apiRepository, ChatDatabase chatDatabase) {
        return new UpdateProfileUseCase(apiRepository, chatDatabase);
    }
}
