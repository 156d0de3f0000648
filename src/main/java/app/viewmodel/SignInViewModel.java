/*
 * Runs sign-in through a use case and exposes the outcome to the UI. signIn passes the
 * RegisterInput to the use case together with signInResultPair, which is built over userResultLive
 * and responseLive. onCleared disposes the use case.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldetra.data.model.UserModel;
import com.weldetra.domain.entity.YPYResponse;
import com.weldetra.domain.entity.YPYResult;

import app.data.observer.ResultLiveDataObserver;
import app.movie.usecase.RegisterInput;
import app.movie.usecase.RegisterUseCase;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class SignInViewModel extends ViewModel {
    public final RegisterUseCase signInUseCase;
    @NotNull
    public MutableLiveData<YPYResponse> responseLive;
    @NotNull
    public MutableLiveData<YPYResult<UserModel>> userResultLive;
    /**
     * Not annotated like the LiveData fields, but always assigned in the constructor, after both
     * LiveData exist.
     */
    public final ResultLiveDataObserver<UserModel> signInResultPair;

    @NotNull
    public final MutableLiveData<YPYResponse> getResponseLive() {
        return this.responseLive;
    }

    @NotNull
    public final MutableLiveData<YPYResult<UserModel>> getUserResultLive() {
        return this.userResultLive;
    }

    /**
     * The input is passed on as given; this view model does no checking of its own.
     */
    public final void signIn( RegisterInput input) {
        this.signInUseCase.execute(input, this.signInResultPair);
    }

    public void onCleared() {
        super.onCleared();
        this.signInUseCase.dispose();
    }

    @Inject
    public SignInViewModel( RegisterUseCase signInUseCase) {
        super();
        this.signInUseCase = signInUseCase;
        this.userResultLive = new MutableLiveData();
        this.responseLive = new MutableLiveData();
        this.signInResultPair = new ResultLiveDataObserver(this.userResultLive, this.responseLive);
    }
}
