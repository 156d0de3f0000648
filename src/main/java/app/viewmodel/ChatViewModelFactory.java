/*
 * Dagger factory for ChatViewModel holding one provider per constructor argument: create stores
 * the four providers, get asks each for a value at call time and builds a new ViewModel, and
 * newInstance builds one from ready instances.
 */
package app.viewmodel;

import javax.inject.Provider;

import app.chat.database.ChatDatabase;
import app.movie.usecase.BaseRequestUseCase;
import app.movie.usecase.UpdateProfileUseCase;
import app.movie.usecase.UploadFileUseCase;
import dagger.internal.Factory;

public final class ChatViewModelFactory implements Factory<ChatViewModel> {
  /**
   * Providers are kept rather than their values, so each get call reads them again.
   */
  public final Provider<UpdateProfileUseCase> updateUserUseCaseProvider;

  public final Provider<BaseRequestUseCase> signOutUseCaseProvider;

  public final Provider<UploadFileUseCase> uploadAvatarUseCaseProvider;

  public final Provider<ChatDatabase> fbRepositoryProvider;

  public ChatViewModelFactory(Provider<UpdateProfileUseCase> updateUserUseCaseProvider,
      Provider<BaseRequestUseCase> signOutUseCaseProvider,
      Provider<UploadFileUseCase> uploadAvatarUseCaseProvider,
      Provider<ChatDatabase> fbRepositoryProvider) {
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
    this.signOutUseCaseProvider = signOutUseCaseProvider;
    this.uploadAvatarUseCaseProvider = uploadAvatarUseCaseProvider;
    this.fbRepositoryProvider = fbRepositoryProvider;
  }

  @Override
  public ChatViewModel get() {
    // Argument order follows the ChatViewModel constructor: profile update, sign-out, avatar
    // upload, then chat database.
    return newInstance(updateUserUseCaseProvider.get(), signOutUseCaseProvider.get(), uploadAvatarUseCaseProvider.get(), fbRepositoryProvider.get());
  }

  public static ChatViewModelFactory create(Provider<UpdateProfileUseCase> updateUserUseCaseProvider,
      Provider<BaseRequestUseCase> signOutUseCaseProvider,
      Provider<UploadFileUseCase> uploadAvatarUseCaseProvider,
      Provider<ChatDatabase> fbRepositoryProvider) {
    // No provider is called here; they are only stored until get.
    return new ChatViewModelFactory(updateUserUseCaseProvider, signOutUseCaseProvider, uploadAvatarUseCaseProvider, fbRepositoryProvider);
  }

  public static ChatViewModel newInstance(UpdateProfileUseCase updateUserUseCase,
      BaseRequestUseCase signOutUseCase, UploadFileUseCase uploadAvatarUseCase,
      ChatDatabase fbRepository) {
    // Builds directly from the given instances without touching any provider.
    return new ChatViewModel(updateUserUseCase, signOutUseCase, uploadAvatarUseCase, fbRepository);
  }
}
