/*
 * Dagger factory for GroupChatViewModel with one provider for each of its three dependencies;
 * create only stores the providers, get asks each for a value and builds a new ViewModel, and
 * newInstance builds from instances already in hand.
 */
package app.viewmodel;

import javax.inject.Provider;

import app.chat.database.ChatDatabase;
import app.movie.usecase.BlockUserUseCase;
import app.movie.usecase.UserDataUseCase;
import dagger.internal.Factory;

public final class GroupChatViewModelFactory implements Factory<GroupChatViewModel> {
  public final Provider<ChatDatabase> fbRepositoryProvider;

  public final Provider<UserDataUseCase> friendInfoUseCaseProvider;

  public final Provider<BlockUserUseCase> blockUserUseCaseProvider;

  public GroupChatViewModelFactory(Provider<ChatDatabase> fbRepositoryProvider,
      Provider<UserDataUseCase> friendInfoUseCaseProvider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider) {
    this.fbRepositoryProvider = fbRepositoryProvider;
    this.friendInfoUseCaseProvider = friendInfoUseCaseProvider;
    this.blockUserUseCaseProvider = blockUserUseCaseProvider;
  }

  @Override
  public GroupChatViewModel get() {
    // Order must match the constructor: chat database, user data use case, then block use case.
    return newInstance(fbRepositoryProvider.get(), friendInfoUseCaseProvider.get(), blockUserUseCaseProvider.get());
  }

  public static GroupChatViewModelFactory create(Provider<ChatDatabase> fbRepositoryProvider,
      Provider<UserDataUseCase> friendInfoUseCaseProvider,
      Provider<BlockUserUseCase> blockUserUseCaseProvider) {
    return new GroupChatViewModelFactory(fbRepositoryProvider, friendInfoUseCaseProvider, blockUserUseCaseProvider);
  }

  public static GroupChatViewModel newInstance(ChatDatabase fbRepository,
      UserDataUseCase friendInfoUseCase, BlockUserUseCase blockUserUseCase) {
    // Calls no provider; it takes the three dependencies as given.
    return new GroupChatViewModel(fbRepository, friendInfoUseCase, blockUserUseCase);
  }
}
