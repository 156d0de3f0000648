/*
 * Supplies HttpClientProvider, which the module uses to build both the app client
 * (createAppClient) and the FCM client (createServerClient). get() pulls a SignatureProvider from
 * its provider and passes it through the static provideHttpClientProvider to NetworkModule, which
 * wraps it in a new HttpClientProvider.
 */
package app.di.modules;

import app.network2.HttpClientProvider;
import app.network2.SignatureProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideHttpClientProvider: each get() asks the module again.
 */
public final class HttpClientProviderFactory implements Factory<HttpClientProvider> {
  private final NetworkModule module;

  private final Provider<SignatureProvider> signatureProviderProvider;

  public HttpClientProviderFactory(NetworkModule module, Provider<SignatureProvider> signatureProviderProvider) {
    this.module = module;
    this.signatureProviderProvider = signatureProviderProvider;
  }

  @Override
  public HttpClientProvider get() {
    // Each call pairs a new HttpClientProvider with the SignatureProvider returned at that moment.
    return provideHttpClientProvider(module, signatureProviderProvider.get());
  }

  public static HttpClientProviderFactory create(NetworkModule module, Provider<SignatureProvider> signatureProviderProvider) {
    return new HttpClientProviderFactory(module, signatureProviderProvider);
  }

  public static HttpClientProvider provideHttpClientProvider(NetworkModule instance, SignatureProvider signatureProvider) {
    return instance.provideHttpClientProvider(signatureProvider);
  }
}
