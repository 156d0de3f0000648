/*
 * Supplies the app-update Retrofit service. get() takes an OkHttpClient from its provider and
 * passes it, with the held module, to the static provideApiAppService. That method asks
 * NetworkModule to build a Retrofit on the app-update base URL.
 */
package app.di.modules;

import com.weldetra.data.repository.app.ApiAppService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideApiAppService: each get() asks the module again.
 */
public final class ApiAppServiceFactory implements Factory<ApiAppService> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiAppServiceFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiAppService get() {
    // The client is fetched on every call, so each service is built over whatever client the
    // provider returns at that moment.
    return provideApiAppService(module, okHttpClientProvider.get());
  }

  public static ApiAppServiceFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiAppServiceFactory(module, okHttpClientProvider);
  }

  public static ApiAppService provideApiAppService(NetworkModule instance, OkHttpClient okHttpClient) {
    return instance.provideApiAppService(okHttpClient);
  }
}
