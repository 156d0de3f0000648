/*
 * Supplies FcmRepository: get() pulls an FCMApiService from its provider and passes it through the
 * static provideFcmRepository to NetworkModule, which wraps it in a new repository.
 */
package app.di.modules;

import app.network.fcm.FcmRepository;
import com.weldetra.data.repository.fcm.FCMApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideFcmRepository: each get() asks the module again.
 */
public final class FcmRepositoryFactory implements Factory<FcmRepository> {
  private final NetworkModule module;

  private final Provider<FCMApiService> fcmApiServiceProvider;

  public FcmRepositoryFactory(NetworkModule module, Provider<FCMApiService> fcmApiServiceProvider) {
    this.module = module;
    this.fcmApiServiceProvider = fcmApiServiceProvider;
  }

  @Override
  public FcmRepository get() {
    // Each call returns a separate FcmRepository because the module constructs one per call; the
    // service is fetched anew each time.
    return provideFcmRepository(module, fcmApiServiceProvider.get());
  }

  public static FcmRepositoryFactory create(NetworkModule module, Provider<FCMApiService> fcmApiServiceProvider) {
    return new FcmRepositoryFactory(module, fcmApiServiceProvider);
  }

  public static FcmRepository provideFcmRepository(NetworkModule instance, FCMApiService fcmApiService) {
    return instance.provideFcmRepository(fcmApiService);
  }
}
