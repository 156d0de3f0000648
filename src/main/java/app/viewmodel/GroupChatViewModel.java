/*
 * Group chat screen model on top of ChatBaseMsgViewModel: it points the chat id at the group chat
 * node, keeps one typing value at groups/typing for the group, and can push a block or unblock for
 * a friend. Typing values reach the UI through typingLiveData once observeTyping has registered
 * its listener.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.DatabaseError;
import com.weldetra.data.model.PrivateChatModel;
import com.weldetra.data.model.UserModel;

import javax.inject.Inject;

import app.chat.database.ChatDatabase;
import app.movie.usecase.BlockUserUseCase;
import app.movie.usecase.UserDataUseCase;
import app.util2.DebugLog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupChatViewModel extends ChatBaseMsgViewModel {

    public MutableLiveData<Long> typingLiveData = new MutableLiveData<>();

    @Inject
    public GroupChatViewModel(ChatDatabase fbRepository, UserDataUseCase friendInfoUseCase, BlockUserUseCase blockUserUseCase) {
        super(fbRepository, friendInfoUseCase, blockUserUseCase);
    }

    public final MutableLiveData<Long> getTypingLiveData() {
        return this.typingLiveData;
    }

    public final void sendTyping(long uid) {
        // Writes the typer's uid to the one typing node the whole group shares.
        getChatRepository().setValue("groups/typing", uid);
    }

    public final void observeTyping() {
        getChatRepository().listenSingleModel("groups/typing", long.class, new Function1<Long, Unit>() {
            @Override
            public Unit invoke(final Long uid) {
                typingLiveData.postValue(uid);
                return Unit.INSTANCE;
            }
        }, new Function1<DatabaseError, Unit>() {
            @Override
            public Unit invoke(DatabaseError it) {
                // A listener error posts 0L in place of a uid.
                typingLiveData.postValue(0L);
                return Unit.INSTANCE;
            }
        });
    }


    @Override
    public String getChatId() {
        return "groups/chats";
    }

    public final void updateBlockStatus(final int isBlock, final UserModel friend) {
        // The block state is kept with the private chat between the two users, addressed by
        // buildChatKey(friend) under private/.
        final String chatPath = "private/" + this.buildChatKey(friend);

        DebugLog.INSTANCE.error("DCM", "========>updateFBBlockUser in group isBlock = " + isBlock + "==>chatPath = " + chatPath);

        ChatDatabase.fetchSingleModel$default(
                this.getChatRepository(), chatPath, PrivateChatModel.class, new Function1<PrivateChatModel, Unit>() {
                    @Override
                    public Unit invoke(final PrivateChatModel model) {

                        DebugLog.INSTANCE.error("DCM", "========>updateFBBlockUserInGroup private chat model=" + model);
                        // updateBlockState runs only if a private chat model comes back for that
                        // path; a null result skips the update.
                        if (model != null) {
                            updateBlockState(isBlock, friend);
                        }
                        return Unit.INSTANCE;
                    }
                }, null, 8, null);
    }

}
