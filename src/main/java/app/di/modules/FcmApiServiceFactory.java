/*
 * Supplies the push-message FCMApiService: get() takes an HttpClientProvider from its provider and
 * routes it through the static provideFcmApiService to NetworkModule. Unlike ApiService and
 * ApiAppService, this service does not take the shared OkHttpClient. The module builds a separate
 * client from the FCM server key string and a Retrofit on the FCM base URL.
 */
package app.di.modules;

import app.network2.HttpClientProvider;
import com.weldetra.data.repository.fcm.FCMApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideFcmApiService: each get() asks the module again.
 */
public final class FcmApiServiceFactory implements Factory<FCMApiService> {
  private final NetworkModule module;

  private final Provider<HttpClientProvider> httpClientProviderProvider;

  public FcmApiServiceFactory(NetworkModule module, Provider<HttpClientProvider> httpClientProviderProvider) {
    this.module = module;
    this.httpClientProviderProvider = httpClientProviderProvider;
  }

  @Override
  public FCMApiService get() {
    return provideFcmApiService(module, httpClientProviderProvider.get());
  }

  public static FcmApiServiceFactory create(NetworkModule module, Provider<HttpClientProvider> httpClientProviderProvider) {
    return new FcmApiServiceFactory(module, httpClientProviderProvider);
  }

  public static FCMApiService provideFcmApiService(NetworkModule instance, HttpClientProvider httpClientProvider) {
    return instance.provideFcmApiService(httpClientProvider);
  }
}
