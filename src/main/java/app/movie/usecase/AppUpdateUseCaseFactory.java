/*
 * Dagger factory that builds an AppUpdateUseCase from a provided repository; get asks the provider
 * for a repository on every call and wraps it in a new use case, while newInstance builds one
 * directly from a repository the caller already holds.
 */
package app.movie.usecase;

import app.network.appupdate.AppUpdateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateUseCaseFactory implements Factory<app.movie.usecase.AppUpdateUseCase> {
    public final Provider<AppUpdateRepository> appUpdateRepositoryProvider;

    public AppUpdateUseCaseFactory(Provider<AppUpdateRepository> provider) {
        this.appUpdateRepositoryProvider = provider;
    }

    @Override
    public AppUpdateUseCase get() {
        return newInstance(this.appUpdateRepositoryProvider.get());
    }

    public static AppUpdateUseCaseFactory create(Provider<AppUpdateRepository> provider) {
        return new AppUpdateUseCaseFactory(provider);
    }

    public static AppUpdateUseCase newInstance(AppUpdateRepository appUpdateRepository) {
        return new AppUpdateUseCase(appUpdateRepository);
    }
}
