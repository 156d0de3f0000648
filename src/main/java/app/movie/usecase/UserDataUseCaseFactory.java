/*
 * Dagger factory that builds a UserDataUseCase from providers for the API repository and the local
 * friend repository.
 */
package app.movie.usecase;

import javax.inject.Provider;

import app.friend.local.FriendLocalRepository;
import app.network.ApiRepository;
import dagger.internal.Factory;

public final class UserDataUseCaseFactory implements Factory<UserDataUseCase> {
  public final Provider<ApiRepository> apiProvider;

  public final Provider<FriendLocalRepository> localDbProvider;

  public UserDataUseCaseFactory(Provider<ApiRepository> apiProvider,
      Provider<FriendLocalRepository> localDbProvider) {
    this.apiProvider = apiProvider;
    this.localDbProvider = localDbProvider;
  }

  @Override
  public UserDataUseCase get() {
    // Both providers are asked each time a new use case is built.
    return newInstance(apiProvider.get(), localDbProvider.get());
  }

  public static UserDataUseCaseFactory create(Provider<ApiRepository> apiProvider,
      Provider<FriendLocalRepository> localDbProvider) {
    return new UserDataUseCaseFactory(apiProvider, localDbProvider);
  }

  /**
   * Same construction as get() for callers that already hold both dependencies.
   */
  public static UserDataUseCase newInstance(ApiRepository apiRepository,
      FriendLocalRepository localDb) {
    return new UserDataUseCase(apiRepository, localDb);
  }
}
