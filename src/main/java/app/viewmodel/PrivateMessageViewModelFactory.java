/*
 * Dagger factory for PrivateMessageViewModel that holds four providers: the chat database, the
 * user data use case, the push use case and the block use case. get draws one value from each and
 * hands them to newInstance in constructor order.
 */
package app.viewmodel;

import app.chat.database.ChatDatabase;
import app.movie.usecase.BlockUserUseCase;
import app.movie.usecase.FcmNotificationUseCase;
import app.movie.usecase.UserDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateMessageViewModelFactory implements Factory<PrivateMessageViewModel> {
    public final Provider<ChatDatabase> fbRepositoryProvider;

    public final Provider<UserDataUseCase> friendInfoUseCaseProvider;

    public final Provider<FcmNotificationUseCase> fcmSendPushUseCaseProvider;

    public final Provider<BlockUserUseCase> blockUserUseCaseProvider;

    public PrivateMessageViewModelFactory(Provider<ChatDatabase> fbRepositoryProvider, Provider<UserDataUseCase> friendInfoUseCaseProvider, Provider<FcmNotificationUseCase> fcmSendPushUseCaseProvider, Provider<BlockUserUseCase> blockUserUseCaseProvider) {
        this.fbRepositoryProvider = fbRepositoryProvider;
        this.friendInfoUseCaseProvider = friendInfoUseCaseProvider;
        this.fcmSendPushUseCaseProvider = fcmSendPushUseCaseProvider;
        this.blockUserUseCaseProvider = blockUserUseCaseProvider;
    }

    public static PrivateMessageViewModelFactory create(Provider<ChatDatabase> fbRepositoryProvider, Provider<UserDataUseCase> friendInfoUseCaseProvider, Provider<FcmNotificationUseCase> fcmSendPushUseCaseProvider, Provider<BlockUserUseCase> blockUserUseCaseProvider) {
        return new PrivateMessageViewModelFactory(fbRepositoryProvider, friendInfoUseCaseProvider, fcmSendPushUseCaseProvider, blockUserUseCaseProvider);
    }

    /**
     * Arguments must follow the PrivateMessageViewModel constructor order: database, user data,
     * push, then block use case. The first, second and fourth are passed on to
     * ChatBaseMsgViewModel.
     */
    public static PrivateMessageViewModel newInstance(ChatDatabase fbRepository, UserDataUseCase friendInfoUseCase, FcmNotificationUseCase fcmSendPushUseCase, BlockUserUseCase blockUserUseCase) {
        return new PrivateMessageViewModel(fbRepository, friendInfoUseCase, fcmSendPushUseCase, blockUserUseCase);
    }

    /**
     * Nothing is cached; each call queries all four providers and builds a new view model.
     */
    @Override
    public PrivateMessageViewModel get() {
        return newInstance(fbRepositoryProvider.get(), friendInfoUseCaseProvider.get(), fcmSendPushUseCaseProvider.get(), blockUserUseCaseProvider.get());
    }
}
