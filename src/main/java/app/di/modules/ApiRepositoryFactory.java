/*
 * Supplies ApiRepository: get() pulls an ApiService from its provider and passes it through the
 * static provideApiRepository to NetworkModule, which wraps it in a new ApiRepository.
 */
package app.di.modules;

import app.network.ApiRepository;
import com.weldetra.data.repository.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideApiRepository: each get() asks the module again.
 */
public final class ApiRepositoryFactory implements Factory<ApiRepository> {
  private final NetworkModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApiRepositoryFactory(NetworkModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ApiRepository get() {
    // The module constructs a new repository per call, so two get() calls give two distinct
    // repositories, each over the service the provider returned then.
    return provideApiRepository(module, apiServiceProvider.get());
  }

  public static ApiRepositoryFactory create(NetworkModule module, Provider<ApiService> apiServiceProvider) {
    return new ApiRepositoryFactory(module, apiServiceProvider);
  }

  public static ApiRepository provideApiRepository(NetworkModule instance, ApiService apiService) {
    return instance.provideApiRepository(apiService);
  }
}
