/*
 * Backs the chat profile actions: profile update, avatar upload and sign-out each run through
 * their own use case, handed an observer bound to a result and a response LiveData, while
 * ChatDatabase calls rewrite one field on the user's entry in each private chat. Profile update
 * and avatar upload share responseLiveData, so a screen watching it cannot tell which of the two
 * reported; sign-out has its own signOutResponse. Chat fetches report progress on loadingLiveData
 * as LOADING, then SUCCESS or ERROR. onCleared detaches listeners and disposes the use cases.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.database.DatabaseError;
import com.weldetra.data.model.BaseModel;
import com.weldetra.data.model.ChatUserModel;
import com.weldetra.data.model.PrivateChatModel;
import com.weldetra.domain.entity.YPYResponse;
import com.weldetra.domain.entity.YPYResult;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import javax.inject.Inject;

import app.chat.database.ChatDatabase;
import app.data.observer.ResultLiveDataObserver;
import app.movie.usecase.BaseRequestUseCase;
import app.movie.usecase.TokenParams;
import app.movie.usecase.UpdateProfileInput;
import app.movie.usecase.UpdateProfileUseCase;
import app.movie.usecase.UploadFileParams;
import app.movie.usecase.UploadFileUseCase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatViewModel extends ViewModel {

    public MutableLiveData<YPYResult<BaseModel>> updateResult = new MutableLiveData<>();
    public MutableLiveData<YPYResult<BaseModel>> uploadResult = new MutableLiveData<>();
    public MutableLiveData<YPYResult<BaseModel>> signOutResult = new MutableLiveData<>();
    public final UpdateProfileUseCase updateUserUseCase;
    public final BaseRequestUseCase signOutUseCase;
    public final UploadFileUseCase uploadAvatarUseCase;
    public final ChatDatabase fbRepository;

    public MutableLiveData<YPYResponse> responseLiveData = new MutableLiveData<>();
    public MutableLiveData<YPYResponse> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<YPYResponse> signOutResponse = new MutableLiveData<>();

    /**
     * Must stay below the LiveData fields: Java runs field initializers in textual order, so
     * moving these lines above them would hand null LiveData to the observers.
     */
    public final ResultLiveDataObserver<BaseModel> updateUserState = new ResultLiveDataObserver<>(updateResult, responseLiveData);
    public final ResultLiveDataObserver<BaseModel> signOutState = new ResultLiveDataObserver<>(signOutResult, signOutResponse);
    public final ResultLiveDataObserver<BaseModel> uploadAvatarState = new ResultLiveDataObserver<>(uploadResult, responseLiveData);

    @Inject
    public ChatViewModel(UpdateProfileUseCase updateUserUseCase, BaseRequestUseCase signOutUseCase, UploadFileUseCase uploadAvatarUseCase, ChatDatabase fbRepository) {
        this.updateUserUseCase = updateUserUseCase;
        this.signOutUseCase = signOutUseCase;
        this.uploadAvatarUseCase = uploadAvatarUseCase;
        this.fbRepository = fbRepository;
    }

    public final MutableLiveData<YPYResult<BaseModel>> getUpdateResult() {
        return updateResult;
    }

    public final MutableLiveData<YPYResponse> getResponseLiveData() {
        return responseLiveData;
    }

    public final MutableLiveData<YPYResult<BaseModel>> getUploadResult() {
        return uploadResult;
    }

    public final MutableLiveData<YPYResult<BaseModel>> getSignOutResult() {
        return signOutResult;
    }

    public final void signOut(@NotNull TokenParams input) {
        signOutUseCase.run(input, signOutState);
    }

    public final MutableLiveData<YPYResponse> getSignOutResponse() {
        return this.signOutResponse;
    }


    public final void updateUser(@NotNull UpdateProfileInput input) {
        updateUserUseCase.run(input, updateUserState);
    }

    public final void uploadAvatar(@NotNull UploadFileParams input) {
        uploadAvatarUseCase.run(input, uploadAvatarState);
    }

    /**
     * Finds which slot, user1 or user2, holds userId in this chat, tags that user with the chat
     * key and slot name, and passes it with the path and value to updateUserAction.
     */
    public final void updateChatUserPath(final long userId, PrivateChatModel model, String fbPath, Object value) {
        // user1 is chosen only when present with a matching uid; otherwise user2 is taken without
        // a uid check. Example: user1 uid 5, user2 uid 9, userId 9 gives user2 and key user2.
        final ChatUserModel chatUser = model.getUser1() != null && model.getUser1().getUid() == userId ? model.getUser1() : model.getUser2();


        // Same test as above, so the key always names the slot chosen for chatUser.
        String userKey = (model.getUser1() != null && model.getUser1().getUid() == userId) ? "user1" : "user2";
        // A null user2 leaves chatUser null; the setters are skipped but updateUserAction is still
        // called with it.
        if (chatUser != null) {
            chatUser.setParentKey(model.getKey());
        }
        if (chatUser != null) {
            chatUser.setKey(userKey);
        }

        fbRepository.updateUserAction(chatUser, fbPath, value);


    }

    /**
     * Fetches every private chat for uid and applies updateChatUserPath to each, reporting
     * progress on loadingLiveData.
     */
    public final void fetchChatAndUpdate(final long uid, String fbPath, Object value) {
        // postValue lets the callbacks below report from any thread; LiveData delivers the value
        // to observers on the main thread.
        loadingLiveData.postValue(YPYResponse.LOADING.INSTANCE);
        fbRepository.fetchPrivateChats(uid, new Function1<ArrayList<PrivateChatModel>, Unit>() {
            @Override
            public Unit invoke(final ArrayList<PrivateChatModel> arrayList) {
                // A null or empty list skips the loop but still posts SUCCESS.
                if (arrayList != null && arrayList.size() > 0) {
                    for (PrivateChatModel model : arrayList) {
                        updateChatUserPath(uid, model, fbPath,
                                value
                        );
                    }
                }
                loadingLiveData.postValue(YPYResponse.SUCCESS.INSTANCE);
                return Unit.INSTANCE;
            }
        }, new Function1<DatabaseError, Unit>() {
            @Override
            public Unit invoke(DatabaseError databaseError) {
                loadingLiveData.postValue(YPYResponse.ERROR.INSTANCE);
                return Unit.INSTANCE;
            }
        });
    }

    public final MutableLiveData<YPYResponse> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    /**
     * Detaches database listeners and disposes each use case so no callback runs against a cleared
     * ViewModel.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        fbRepository.removeAllListeners();
        updateUserUseCase.dispose();
        signOutUseCase.dispose();
        uploadAvatarUseCase.dispose();
    }
}
