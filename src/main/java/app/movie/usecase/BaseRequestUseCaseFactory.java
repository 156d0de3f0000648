/*
 * Dagger factory for BaseRequestUseCase: get pulls an ApiRepository from the provider on each call
 * and returns a new use case built around it.
 */
package app.movie.usecase;

import app.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseRequestUseCaseFactory implements Factory<app.movie.usecase.BaseRequestUseCase> {
    public final Provider<ApiRepository> apiRepositoryProvider;

    public BaseRequestUseCaseFactory(Provider<ApiRepository> provider) {
        this.apiRepositoryProvider = provider;
    }

    @Override
    public BaseRequestUseCase get() {
        return newInstance(this.apiRepositoryProvider.get());
    }

    public static BaseRequestUseCaseFactory create(Provider<ApiRepository> provider) {
        return new BaseRequestUseCaseFactory(provider);
    }

    /**
     * Builds the use case without a provider, for callers that already hold a repository.
     */
    public static BaseRequestUseCase newInstance(ApiRepository apiRepository) {
        return new BaseRequestUseCase(apiRepository);
    }
}
