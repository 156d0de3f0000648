/*
 * Dagger factory for PrivateChatViewModel that holds one provider for the account use case and one
 * for the ChatDatabase.
 */
package app.viewmodel;

import app.chat.database.ChatDatabase;
import app.movie.usecase.DeleteAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateChatViewModelFactory implements Factory<PrivateChatViewModel> {
    public final Provider<DeleteAccountUseCase> checkUserUseCaseProvider;

    public final Provider<ChatDatabase> fbRepositoryProvider;

    public PrivateChatViewModelFactory(Provider<DeleteAccountUseCase> checkUserUseCaseProvider, Provider<ChatDatabase> fbRepositoryProvider) {
        this.checkUserUseCaseProvider = checkUserUseCaseProvider;
        this.fbRepositoryProvider = fbRepositoryProvider;
    }

    public static PrivateChatViewModelFactory create(Provider<DeleteAccountUseCase> checkUserUseCaseProvider, Provider<ChatDatabase> fbRepositoryProvider) {
        return new PrivateChatViewModelFactory(checkUserUseCaseProvider, fbRepositoryProvider);
    }

    /**
     * Used by get, and can also be called directly with ready dependencies.
     */
    public static PrivateChatViewModel newInstance(DeleteAccountUseCase checkUserUseCase, ChatDatabase fbRepository) {
        return new PrivateChatViewModel(checkUserUseCase, fbRepository);
    }

    /**
     * Both providers are queried on each call, so every get returns a new view model built from
     * whatever they give back.
     */
    @Override
    public PrivateChatViewModel get() {
        return newInstance(checkUserUseCaseProvider.get(), fbRepositoryProvider.get());
    }
}
