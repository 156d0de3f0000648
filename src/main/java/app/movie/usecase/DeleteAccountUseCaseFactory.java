/*
 * Dagger factory for DeleteAccountUseCase: get takes a repository from the provider on every call
 * and returns a new use case around it.
 */
package app.movie.usecase;

import app.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountUseCaseFactory implements Factory<app.movie.usecase.DeleteAccountUseCase> {
    public final Provider<ApiRepository> apiRepositoryProvider;

    public DeleteAccountUseCaseFactory(Provider<ApiRepository> provider) {
        this.apiRepositoryProvider = provider;
    }

    @Override
    public DeleteAccountUseCase get() {
        return newInstance(this.apiRepositoryProvider.get());
    }

    public static DeleteAccountUseCaseFactory create(Provider<ApiRepository> provider) {
        return new DeleteAccountUseCaseFactory(provider);
    }

    /**
     * Builds the use case straight from a repository the caller already holds, bypassing the
     * provider.
     */
    public static DeleteAccountUseCase newInstance(ApiRepository apiRepository) {
        return new DeleteAccountUseCase(apiRepository);
    }
}
