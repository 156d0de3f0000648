/*
 * Dagger factory that builds an UploadFileUseCase from an ApiRepository provider.
 */
package app.movie.usecase;

import javax.inject.Provider;

import app.network.ApiRepository;
import dagger.internal.Factory;

public final class UploadFileUseCaseFactory implements Factory<UploadFileUseCase> {
  public final Provider<ApiRepository> apiProvider;

  public UploadFileUseCaseFactory(Provider<ApiRepository> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UploadFileUseCase get() {
    // The repository is fetched from the provider each time a new use case is built.
    return newInstance(apiProvider.get());
  }

  public static UploadFileUseCaseFactory create(Provider<ApiRepository> apiProvider) {
    return new UploadFileUseCaseFactory(apiProvider);
  }

  public static UploadFileUseCase newInstance(ApiRepository apiRepository) {
    return new UploadFileUseCase(apiRepository);
  }
}
