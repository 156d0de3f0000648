/*
 * Supplies the main ApiService: get() takes an OkHttpClient from its provider and routes it
 * through the static provideApiService to NetworkModule. The module builds a Retrofit on the API
 * base URL and creates the service interface from it.
 */
package app.di.modules;

import com.weldetra.data.repository.ApiService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideApiService: each get() asks the module again.
 */
public final class ApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiServiceFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(module, okHttpClientProvider.get());
  }

  public static ApiServiceFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiServiceFactory(module, okHttpClientProvider);
  }

  /**
   * The static form builds the service straight from a module and a client, with no factory object
   * needed.
   */
  public static ApiService provideApiService(NetworkModule instance, OkHttpClient okHttpClient) {
    return instance.provideApiService(okHttpClient);
  }
}
