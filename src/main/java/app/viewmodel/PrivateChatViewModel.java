/*
 * Tracks a user's private chats from the chat database and publishes each one to privateChatLive
 * after deciding which participant has the given uid and which is the friend. loadPrivateChat
 * registers a listener whose add, change and remove callbacks all lead into prepareChat.
 * resetAction writes back to the same database, and checkUser runs a use case that reports through
 * resultPair. onCleared disposes the use case and calls removeAllListeners on the shared
 * ChatDatabase.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.chat.database.ChatDatabase;
import app.chat.database.MessageListener;
import app.data.observer.ResultLiveDataObserver;
import app.movie.usecase.DeleteAccountUseCase;
import app.movie.usecase.TokenParams;

import com.google.firebase.database.DatabaseError;
import com.weldetra.data.model.BaseModel;
import com.weldetra.data.model.ChatUserModel;
import com.weldetra.data.model.PrivateChatModel;
import com.weldetra.domain.entity.YPYResponse;
import com.weldetra.domain.entity.YPYResult;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrivateChatViewModel extends ViewModel {
    @NotNull
    public final DeleteAccountUseCase checkUserUseCase;
    @NotNull
    public final ChatDatabase fbRepository;
    /**
     * resultLive and responseLive back resultPair; privateChatLive is set by prepareChat.
     */
    @NotNull
    public MutableLiveData<YPYResult<BaseModel>> resultLive;
    @NotNull
    public MutableLiveData<PrivateChatModel> privateChatLive;
    @NotNull
    public MutableLiveData<YPYResponse> responseLive;
    @NotNull
    public MutableLiveData<YPYResponse> actionResponseLive;
    @NotNull
    public final ResultLiveDataObserver<BaseModel> resultPair;

    /**
     * TokenParams is passed through unchanged; the use case receives resultPair, built over
     * resultLive and responseLive.
     */
    public final void checkUser( @NotNull TokenParams input) {
        this.checkUserUseCase.execute(input, this.resultPair);
    }

    @NotNull
    public final MutableLiveData<YPYResult<BaseModel>> getResultLive() {
        return this.resultLive;
    }

    @NotNull
    public final MutableLiveData<PrivateChatModel> getPrivateChatLive() {
        return this.privateChatLive;
    }

    @NotNull
    public final MutableLiveData<YPYResponse> getResponseLive() {
        return this.responseLive;
    }

    @NotNull
    public final MutableLiveData<YPYResponse> getActionResponseLive() {
        return this.actionResponseLive;
    }

    /**
     * Does nothing when privateChat is null, so a null event from the listener publishes no value.
     */
    public final void prepareChat(long uid, PrivateChatModel privateChat) {
        ChatUserModel friend;
        // Both participants get the chat key as their parent key before the current user is
        // chosen.
        if (privateChat != null) {
            ChatUserModel firstUser = privateChat.getUser1();
            if (firstUser != null) {
                firstUser.setParentKey(privateChat.getKey());
            }
        }

        if (privateChat != null) {
            ChatUserModel secondUser = privateChat.getUser2();
            if (secondUser != null) {
                secondUser.setParentKey(privateChat.getKey());
            }
        }

        // If user1 is null, neither current nor friend user is set, yet the chat is still
        // published below. Example: uid 7 with user1.uid 7 makes user1 current and user2 the
        // friend. With user1.uid 9, user2 becomes current and user1 the friend, without any check
        // of user2's uid.
        if (privateChat != null && privateChat.getUser1() != null) {
            ChatUserModel firstUser = privateChat.getUser1();
            if (firstUser != null && firstUser.getUid() == uid) {
                privateChat.setCurrentUser(privateChat.getUser1());
                friend = privateChat.getUser2();
            } else {
                privateChat.setCurrentUser(privateChat.getUser2());
                friend = privateChat.getUser1();
            }

            privateChat.setFriendUser(friend);
        }

        if (privateChat != null) {
            // setValue is used rather than postValue, so prepareChat has to be called on the main
            // thread.
            this.privateChatLive.setValue(privateChat);
        }

    }

    /**
     * Every event is routed through prepareChat. First the state is tagged with PrivateChatModel's
     * codes: 0 for an add, 1 for a remove, 2 for a change. A removed chat is still published, with
     * state 1.
     */
    public final void loadPrivateChat(long uid) {
        // uid is captured by the anonymous listener, so every event is resolved against the uid
        // given to this call.
        this.fbRepository.listenPrivateChats(uid, new MessageListener<PrivateChatModel>() {
            public void onChanged(@Nullable PrivateChatModel msg) {
                if (msg != null) {
                    msg.setState(PrivateChatModel.STATE_CHANGED);
                }

                PrivateChatViewModel.this.prepareChat(uid, msg);
            }

            public void onError(@NotNull DatabaseError error) {
            }

            public void onAdded(@Nullable PrivateChatModel msg) {
                if (msg != null) {
                    msg.setState(PrivateChatModel.STATE_ADDED);
                }

                PrivateChatViewModel.this.prepareChat(uid, msg);
            }

            public void onRemoved(@Nullable PrivateChatModel msg) {
                if (msg != null) {
                    msg.setState(PrivateChatModel.STATE_REMOVED);
                }

                PrivateChatViewModel.this.prepareChat(uid, msg);
            }
        });
    }

    /**
     * Picks the caller's entry the same way prepareChat does: user1 when its uid matches,
     * otherwise user2.
     */
    public final void resetAction(long uid, @NotNull PrivateChatModel privateModel) {
        ChatUserModel chatUser = privateModel.getUser1();
        chatUser = chatUser != null && chatUser.getUid() == uid ? privateModel.getUser1() : privateModel.getUser2();
        Integer action = null;
        ChatUserModel user = chatUser;
        if (chatUser != null) {
            action = chatUser.getAction();
        }

        // A write happens only when the action equals ACTION_SIGN_OUT; any other action, or a null
        // entry, leaves the database untouched. Example: uid 5 with user1.uid 5 and user1.action
        // equal to ACTION_SIGN_OUT gives slot "user1", and that entry's action field is set to 0.
        if (action != null && action == ChatUserModel.ACTION_SIGN_OUT) {
            chatUser = privateModel.getUser1();
            // The slot is worked out with the same uid test as above, so it names the entry held
            // in user; user gets its parent key and that slot as its key before updateUserAction
            // receives it.
            String userSlot = chatUser != null && chatUser.getUid() == uid ? "user1" : "user2";
            if (user != null) {
                user.setParentKey(privateModel.getKey());
            }

            if (user != null) {
                user.setKey(userSlot);
            }

            this.fbRepository.updateUserAction(user, "action", 0);
        }

    }

    @Inject
    public PrivateChatViewModel(@NotNull DeleteAccountUseCase checkUserUseCase, @NotNull ChatDatabase fbRepository) {
        super();
        this.checkUserUseCase = checkUserUseCase;
        this.fbRepository = fbRepository;
        this.resultLive = new MutableLiveData();
        this.privateChatLive = new MutableLiveData();
        this.responseLive = new MutableLiveData();
        this.actionResponseLive = new MutableLiveData();
        this.resultPair = new ResultLiveDataObserver(this.resultLive, this.responseLive);
    }

    /**
     * removeAllListeners is called on the same ChatDatabase that loadPrivateChat registered its
     * listener with.
     */
    public void onCleared() {
        super.onCleared();
        this.checkUserUseCase.dispose();
        this.fbRepository.removeAllListeners();
    }
}
