/*
 * Supplies the shared OkHttpClient used by ApiService and ApiAppService. get() takes a Context and
 * an HttpClientProvider from their providers and passes both through the static
 * provideOkHttpClient to NetworkModule. There the HttpClientProvider builds an app client keyed
 * with the api_key string.
 */
package app.di.modules;

import android.content.Context;
import app.network2.HttpClientProvider;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideOkHttpClient: each get() asks the module again.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HttpClientProvider> httpClientProviderProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider, Provider<HttpClientProvider> httpClientProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.httpClientProviderProvider = httpClientProviderProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked on every call, so each client is built from the Context and
    // HttpClientProvider returned then; the Context given here, not the module's own, supplies the
    // key string.
    return provideOkHttpClient(module, contextProvider.get(), httpClientProviderProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<HttpClientProvider> httpClientProviderProvider) {
    return new OkHttpClientFactory(module, contextProvider, httpClientProviderProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Context context, HttpClientProvider httpClientProvider) {
    return instance.provideOkHttpClient(context, httpClientProvider);
  }
}
