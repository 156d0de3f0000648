/*
 * Dagger factory for SettingUseCase: get pulls an ApiRepository from the provider each time and
 * returns a new use case built on it.
 */
package app.movie.usecase;

import app.network.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingUseCaseFactory implements Factory<app.movie.usecase.SettingUseCase> {
    public final Provider<ApiRepository> apiRepositoryProvider;

    public SettingUseCaseFactory(Provider<ApiRepository> provider) {
        this.apiRepositoryProvider = provider;
    }

    @Override
    public SettingUseCase get() {
        return newInstance(this.apiRepositoryProvider.get());
    }

    public static SettingUseCaseFactory create(Provider<ApiRepository> provider) {
        return new SettingUseCaseFactory(provider);
    }

    /**
     * Direct construction path that skips the provider when a repository is already at hand.
     */
    public static SettingUseCase newInstance(ApiRepository apiRepository) {
        return new SettingUseCase(apiRepository);
    }
}
