/*
 * Supplies SignatureProvider, the first link of the HTTP client chain, which HttpClientProvider
 * takes in. It needs only the module, and each get() through the static provideSignatureProvider
 * returns a new SignatureProvider built with no arguments.
 */
package app.di.modules;

import app.network2.SignatureProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideSignatureProvider: each get() asks the module again.
 */
public final class SignatureFactory implements Factory<SignatureProvider> {
  private final NetworkModule module;

  public SignatureFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SignatureProvider get() {
    return provideSignatureProvider(module);
  }

  public static SignatureFactory create(NetworkModule module) {
    return new SignatureFactory(module);
  }

  public static SignatureProvider provideSignatureProvider(NetworkModule instance) {
    return instance.provideSignatureProvider();
  }
}
