/*
 * Dagger factory for FcmNotificationUseCase: get obtains an FcmRepository from the provider on
 * every call and wraps it in a new use case.
 */
package app.movie.usecase;

import app.network.fcm.FcmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcmNotificationUseCaseFactory implements Factory<app.movie.usecase.FcmNotificationUseCase> {
    public final Provider<FcmRepository> fcmRepositoryProvider;

    public FcmNotificationUseCaseFactory(Provider<FcmRepository> provider) {
        this.fcmRepositoryProvider = provider;
    }

    @Override
    public FcmNotificationUseCase get() {
        return newInstance(this.fcmRepositoryProvider.get());
    }

    public static FcmNotificationUseCaseFactory create(Provider<FcmRepository> provider) {
        return new FcmNotificationUseCaseFactory(provider);
    }

    /**
     * Direct construction path for callers that already hold the repository instead of a provider.
     */
    public static FcmNotificationUseCase newInstance(FcmRepository fcmRepository) {
        return new FcmNotificationUseCase(fcmRepository);
    }
}
