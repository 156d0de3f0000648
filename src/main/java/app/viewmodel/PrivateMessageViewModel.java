/*
 * Drives one private conversation on top of ChatBaseMsgViewModel, keyed by the chat key that
 * buildChatKey derives from currentUser. Every observe, save and update method builds its database
 * path from that key under "private/", so currentUser should be set first. The three observe
 * methods each listen on one path and post the model they receive to their own LiveData.
 * savePrivateChat, updateAction, markLastMessageSeen and saveMessage write under the same chat
 * node, while getChatId returns a separate "private_msg/" id. sendPush runs the push use case and
 * reports through fcmResultPair.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.weldetra.data.model.BaseMessageModel;
import com.weldetra.data.model.ChatUserModel;
import com.weldetra.data.model.MessageModel;
import com.weldetra.data.model.PrivateChatModel;
import com.weldetra.data.model.UserModel;
import com.weldetra.data.repository.fcm.model.FCMNotificationInput;
import com.weldetra.data.repository.fcm.model.FCMResultModel;
import com.weldetra.domain.entity.YPYResponse;

import app.chat.database.ChatDatabase;
import app.data.observer.LiveDataObserver;
import app.movie.usecase.BlockUserUseCase;
import app.movie.usecase.FcmNotificationUseCase;
import app.movie.usecase.UserDataUseCase;

import java.util.Arrays;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrivateMessageViewModel extends ChatBaseMsgViewModel {
    @NotNull
    public final FcmNotificationUseCase fcmSendPushUseCase;
    /**
     * These are assigned in the constructor, and the observe callbacks post to them without null
     * checks, so they must stay non-null.
     */
    @Nullable
    public MutableLiveData<ChatUserModel> chatUserLive;
    @Nullable
    public MutableLiveData<PrivateChatModel> privateChatLive;
    @Nullable
    public MutableLiveData<FCMResultModel> fcmResultLive;
    @Nullable
    public MutableLiveData<ChatUserModel> friendChatLive;
    @NotNull
    public MutableLiveData<YPYResponse> responseLive;
    @NotNull
    public final LiveDataObserver<FCMResultModel> fcmResultPair;
    /**
     * Input to buildChatKey, getUserSlot and getOwnSlot; every path built in this class depends on
     * it.
     */
    @Nullable
    public UserModel currentUser;

    @Nullable
    public final MutableLiveData<ChatUserModel> getChatUserLive() {
        return this.chatUserLive;
    }

    @Nullable
    public final MutableLiveData<PrivateChatModel> getPrivateChatLive() {
        return this.privateChatLive;
    }

    @Nullable
    public final MutableLiveData<FCMResultModel> getFcmResultLive() {
        return this.fcmResultLive;
    }

    @Nullable
    public final MutableLiveData<ChatUserModel> getFriendChatLive() {
        return this.friendChatLive;
    }

    /**
     * The FCM input is passed unchanged; the use case receives fcmResultPair, built over
     * fcmResultLive and responseLive.
     */
    public final void sendPush(@NotNull FCMNotificationInput input) {
        this.fcmSendPushUseCase.execute(input, this.fcmResultPair);
    }

    public final void setCurrentUser(@Nullable UserModel user) {
        this.currentUser = user;
    }

    /**
     * Listens on "private/<chat key>/<getUserSlot>" and posts each ChatUserModel it receives to
     * chatUserLive.
     */
    public final void observeChatUser() {
        StringBuilder path = (new StringBuilder()).append("private/").append(this.buildChatKey(this.currentUser)).append("/").append(this.getUserSlot(this.currentUser));
        // mask 8 leaves the fourth argument at its default
        ChatDatabase.listenSingleModel$default(this.getChatRepository(), path.toString(), ChatUserModel.class, new Function1() {
            public Object invoke(Object value) {
                // Uses postValue rather than setValue, so the callback may arrive on any thread.
                this.post((ChatUserModel)value);
                return Unit.INSTANCE;
            }

            public final void post(ChatUserModel model) {
                PrivateMessageViewModel.this.getChatUserLive().postValue(model);
            }
        }, (Function1)null, 8, (Object)null);
    }

    /**
     * Listens on the chat node itself and posts the whole PrivateChatModel to privateChatLive.
     */
    public final void observePrivateChat() {
        String chatKey = "private/" + this.buildChatKey(this.currentUser);
        ChatDatabase.listenSingleModel$default(this.getChatRepository(), chatKey, PrivateChatModel.class, new Function1() {
            public Object invoke(Object value) {
                this.post((PrivateChatModel)value);
                return Unit.INSTANCE;
            }

            public final void post(PrivateChatModel model) {
                PrivateMessageViewModel.this.getPrivateChatLive().postValue(model);
            }
        }, (Function1)null, 8, (Object)null);
    }

    /**
     * Same pattern as observeChatUser but on the getOwnSlot entry, and the result goes to
     * friendChatLive.
     */
    public final void observeFriendChat() {

        StringBuilder path = new StringBuilder("private/" + this.buildChatKey(this.currentUser) + "/" + this.getOwnSlot(this.currentUser));

        ChatDatabase.listenSingleModel$default(this.getChatRepository(), path.toString(), ChatUserModel.class, new Function1() {
            public Object invoke(Object value) {
                this.post((ChatUserModel)value);
                return Unit.INSTANCE;
            }

            public final void post(ChatUserModel model) {
                PrivateMessageViewModel.this.getFriendChatLive().postValue(model);
            }
        }, (Function1)null, 8, (Object)null);
    }

    /**
     * Writes the given value to the "action" child of the getOwnSlot entry;
     * PrivateChatViewModel.resetAction resets a field of the same name to 0.
     */
    public final void updateAction(long action) {
        StringBuilder path = (new StringBuilder()).append("private/").append(this.buildChatKey(this.currentUser)).append("/").append(this.getOwnSlot(this.currentUser)).append("/").append("action");
        this.getChatRepository().setValue(path.toString(), action);
    }

    /**
     * Stores the whole chat at "private/<chat key>" and then sets a flag of 1 for each
     * participant. Example: own id 12 and current user id 34 give the children "id12" and "id34".
     */
    public final void savePrivateChat(@NotNull PrivateChatModel privateChat) {
        String chatPath = "private/" + this.buildChatKey(this.currentUser);
        this.getChatRepository().setValue(chatPath, privateChat);
        String ownKey = String.format("id%d", Arrays.copyOf(new Object[]{this.getOwnUserId()}, 1));
        // fails when no current user has been set
        String friendKey = String.format("id%d", Arrays.copyOf(new Object[]{this.currentUser.getId()}, 1));
        int flag = 1;
        this.getChatRepository().setValue(chatPath + "/" + ownKey, flag);
        this.getChatRepository().setValue(chatPath + "/" + friendKey, flag);
    }

    /**
     * Marks the chat's "last" message as seen, then passes a count of 0 for the getOwnSlot entry.
     */
    public final void markLastMessageSeen(@NotNull MessageModel message) {
        String path = "private/" + this.buildChatKey(this.currentUser);

        // The caller's message object is changed here: its key is overwritten with "last" before
        // markMessageSeen gets it.
        message.setKey("last");
        this.getChatRepository().markMessageSeen(path, message);
        String chatUserKey = path + "/" + this.getOwnSlot(this.currentUser);
        int count = 0;
        this.getChatRepository().updateUserCount(chatUserKey, count);
    }

    @Override
    public void saveMessage(@NotNull BaseMessageModel message) {
        // The base class saves the message first; the "last" copy and the count update follow.
        super.saveMessage(message);

        String path = "private/" + this.buildChatKey(this.currentUser) + "/last";

        // Every message, seen or not, replaces the chat's "last" entry.
        this.getChatRepository().setMessage(path, message);
        // Only an unseen message (seen == 0) passes a count of 1, and it goes to the getUserSlot
        // entry. markLastMessageSeen passes 0 to the other entry, getOwnSlot.
        if (message.getSeen() == 0) {
            path = "private/" + this.buildChatKey(this.currentUser) + "/" + this.getUserSlot(this.currentUser);
            this.getChatRepository().updateUserCount(path, 1);
        }

    }

    @Override
    @NotNull
    public String getChatId() {
        // Uses the "private_msg/" root, which is separate from the "private/" node where this
        // class writes the chat, its last message and the counts.
        return "private_msg/" + this.buildChatKey(this.currentUser);
    }

    /**
     * fbRepository, friendInfoUseCase and blockUserUseCase go to ChatBaseMsgViewModel; only the
     * push use case is kept in this class.
     */
    @Inject
    public PrivateMessageViewModel(@NotNull ChatDatabase fbRepository, @NotNull UserDataUseCase friendInfoUseCase, @NotNull FcmNotificationUseCase fcmSendPushUseCase, @NotNull BlockUserUseCase blockUserUseCase) {
        super(fbRepository, friendInfoUseCase, blockUserUseCase);
        this.fcmSendPushUseCase = fcmSendPushUseCase;
        this.chatUserLive = new MutableLiveData();
        this.privateChatLive = new MutableLiveData();
        this.friendChatLive = new MutableLiveData();
        this.responseLive = new MutableLiveData();
        this.fcmResultLive = new MutableLiveData();
        this.fcmResultPair = new LiveDataObserver(this.fcmResultLive, this.responseLive);
    }
}
