/*
 * Dagger factory that builds BlockUserUseCase from two providers, one for the server repository
 * and one for the local friend store.
 */
package app.movie.usecase;

import app.network.ApiRepository;
import app.friend.local.FriendLocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockUserUseCaseFactory implements Factory<BlockUserUseCase> {
    public final Provider<ApiRepository> apiRepositoryProvider;
    public final Provider<FriendLocalRepository> localDBRepositoryProvider;

    /**
     * Argument order matches the use case constructor: server repository first, local store
     * second.
     */
    public BlockUserUseCaseFactory(Provider<ApiRepository> provider, Provider<FriendLocalRepository> provider2) {
        this.apiRepositoryProvider = provider;
        this.localDBRepositoryProvider = provider2;
    }

    @Override
    public BlockUserUseCase get() {
        // Both providers are queried on every call, so each use case gets whatever instances they
        // return at that time.
        return newInstance(this.apiRepositoryProvider.get(), this.localDBRepositoryProvider.get());
    }

    public static BlockUserUseCaseFactory create(Provider<ApiRepository> provider, Provider<FriendLocalRepository> provider2) {
        return new BlockUserUseCaseFactory(provider, provider2);
    }

    public static BlockUserUseCase newInstance(ApiRepository apiRepository, FriendLocalRepository friendLocalRepository) {
        return new BlockUserUseCase(apiRepository, friendLocalRepository);
    }
}
