/*
 * Dagger factory for RegisterUseCase: get takes an ApiRepository from the provider on every call
 * and returns a new use case around it.
 */
package app.movie.usecase;

import app.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterUseCaseFactory implements Factory<app.movie.usecase.RegisterUseCase> {
    public final Provider<ApiRepository> apiRepositoryProvider;

    public RegisterUseCaseFactory(Provider<ApiRepository> provider) {
        this.apiRepositoryProvider = provider;
    }

    @Override
    public RegisterUseCase get() {
        return newInstance(this.apiRepositoryProvider.get());
    }

    public static RegisterUseCaseFactory create(Provider<ApiRepository> provider) {
        return new RegisterUseCaseFactory(provider);
    }

    /**
     * Builds the use case directly from a repository the caller already holds.
     */
    public static RegisterUseCase newInstance(ApiRepository apiRepository) {
        return new RegisterUseCase(apiRepository);
    }
}
