/*
 * Runs two requests through separate use cases and keeps their outcomes in LiveData. resolveLink
 * puts the link model into linkHolder and executes MovieLinkUseCase with linkResultLiveData, which
 * is built over linkResult and response. updateMovieView does the same for a movie id through
 * SettingUseCase. onCleared disposes both use cases.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldetra.data.model.BaseModel;
import com.weldetra.data.model.MovieLinkModel;
import com.weldetra.domain.entity.YPYResponse;
import com.weldetra.domain.entity.YPYResult;

import app.data.observer.LiveDataObserver;
import app.movie.usecase.MovieLinkParams;
import app.movie.usecase.MovieLinkUseCase;
import app.movie.usecase.PagedParams;
import app.movie.usecase.SettingUseCase;
import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

/**
 * Resolves movie links and reports movie views. Each runs through its own use case and its own
 * pair of LiveData.
 */
public final class MovieLinkViewModel extends ViewModel {

    /**
     * Use case executed by resolveLink.
     */
    public final MovieLinkUseCase resolveLinkUseCase;
    /**
     * Use case executed by updateMovieView with viewParams.
     */
    public final SettingUseCase updateMovieUseCase;

    public MutableLiveData<YPYResult<MovieLinkModel>> linkResult;
    public MutableLiveData<YPYResult<BaseModel>> viewResult;
    /**
     * response is paired with linkResult, and updateResponse with viewResult.
     */
    public MutableLiveData<YPYResponse> response;
    public MutableLiveData<YPYResponse> updateResponse;

    public MovieLinkParams linkHolder;
    public PagedParams viewParams;
    public final LiveDataObserver<YPYResult<MovieLinkModel>> linkResultLiveData;
    public final LiveDataObserver<YPYResult<BaseModel>> viewResultLiveData;

    @Inject
    public MovieLinkViewModel(MovieLinkUseCase resolveLinkUseCase, SettingUseCase updateMovieUseCase) {

        // linkHolder and viewParams are reused: each call overwrites them before handing them to a
        // use case.
        this.linkHolder = new MovieLinkParams();
        this.viewParams = new PagedParams();
        this.linkResult = new MutableLiveData<>();
        this.viewResult = new MutableLiveData<>();
        this.response = new MutableLiveData<>();
        this.updateResponse = new MutableLiveData<>();
        // Each observer receives the LiveData objects that exist at this point, so reassigning
        // these non-final fields later would not redirect it.
        this.linkResultLiveData = new LiveDataObserver<>(linkResult, response);
        this.viewResultLiveData = new LiveDataObserver<>(viewResult, updateResponse);
        // The checks come after the field setup, so a null use case fails before either use-case
        // field is assigned.
        Intrinsics.checkNotNullParameter(resolveLinkUseCase, "resolveLinkUseCase");
        Intrinsics.checkNotNullParameter(updateMovieUseCase, "updateMovieUseCase");
        this.resolveLinkUseCase = resolveLinkUseCase;
        this.updateMovieUseCase = updateMovieUseCase;
    }

    public final MutableLiveData<YPYResponse> getResponse() { return this.response; }

    public final MutableLiveData<YPYResponse> getUpdateResponse() { return this.updateResponse; }

    public final MutableLiveData<YPYResult<MovieLinkModel>> getLinkResult() {
        return this.linkResult;
    }

    public final void resolveLink(MovieLinkModel linkModel) {
        Intrinsics.checkNotNullParameter(linkModel, "linkModel");
        // Overwrites the shared holder, then runs the use case with it.
        this.linkHolder.setMovieLink(linkModel);
        this.resolveLinkUseCase.execute(this.linkHolder, linkResultLiveData);
    }

    /**
     * Only the id of the shared PagedParams changes per call. Results come through
     * viewResultLiveData, which wraps viewResult and updateResponse.
     */
    public final void updateMovieView(long movieId) {
        this.viewParams.setId(movieId);
        this.updateMovieUseCase.execute(this.viewParams, viewResultLiveData);
    }

    @Override
    public void onCleared() {
        // super runs first, then dispose is called on each use case.
        super.onCleared();
        this.resolveLinkUseCase.dispose();
        this.updateMovieUseCase.dispose();
    }
}
