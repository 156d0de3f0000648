/*
 * Dagger factory that builds SignInViewModel from a single RegisterUseCase provider.
 */
package app.viewmodel;

import app.movie.usecase.RegisterUseCase;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModelFactory implements Factory<SignInViewModel> {
    public final Provider<RegisterUseCase> signInUseCaseProvider;

    public SignInViewModelFactory(Provider<RegisterUseCase> signInUseCaseProvider) {
        this.signInUseCaseProvider = signInUseCaseProvider;
    }

    public static SignInViewModelFactory create(Provider<RegisterUseCase> signInUseCaseProvider) {
        return new SignInViewModelFactory(signInUseCaseProvider);
    }

    public static SignInViewModel newInstance(RegisterUseCase signInUseCase) {
        return new SignInViewModel(signInUseCase);
    }

    /**
     * Queries the provider on each call and returns a new SignInViewModel.
     */
    @Override
    public SignInViewModel get() {
        return newInstance(signInUseCaseProvider.get());
    }
}
