/*
 * Supplies AppUpdateRepository, the last link of the app-update chain in which OkHttpClient feeds
 * ApiAppService. get() takes that service from its provider and hands it through the static
 * provideAppUpdateRepository to NetworkModule, which wraps it in a new repository.
 */
package app.di.modules;

import app.network.appupdate.AppUpdateRepository;
import com.weldetra.data.repository.app.ApiAppService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideAppUpdateRepository: each get() asks the module again.
 */
public final class AppRepositoryFactory implements Factory<AppUpdateRepository> {
  private final NetworkModule module;

  private final Provider<ApiAppService> apiAppServiceProvider;

  public AppRepositoryFactory(NetworkModule module, Provider<ApiAppService> apiAppServiceProvider) {
    this.module = module;
    this.apiAppServiceProvider = apiAppServiceProvider;
  }

  @Override
  public AppUpdateRepository get() {
    // The service is requested anew on each get(), so the repository sits over whatever
    // ApiAppService the provider yields for that call.
    return provideAppUpdateRepository(module, apiAppServiceProvider.get());
  }

  public static AppRepositoryFactory create(NetworkModule module, Provider<ApiAppService> apiAppServiceProvider) {
    return new AppRepositoryFactory(module, apiAppServiceProvider);
  }

  public static AppUpdateRepository provideAppUpdateRepository(NetworkModule instance, ApiAppService apiAppService) {
    return instance.provideAppUpdateRepository(apiAppService);
  }
}
