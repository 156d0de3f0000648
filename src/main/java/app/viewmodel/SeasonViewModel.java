/*
 * Season list screen: swaps in a SeasonPageInput as the page request, so the base paging calls
 * also carry a season id to the season query.
 */
package app.viewmodel;

import com.weldetra.data.model.SeasonModel;
import com.weldetra.domain.entity.YPYResult;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

import app.domain.model.PageModel;
import app.movie.usecase.CachedListUseCase2;
import app.network.ApiRepository;
import io.reactivex.Observable;

public final class SeasonViewModel extends BaseViewModel<SeasonModel> {

    public PageModel pageRequest2 = new SeasonPageInput();

    @Inject
    public SeasonViewModel(CachedListUseCase2<SeasonModel> pageUseCase) {
        super(pageUseCase);
    }

    @NotNull
    @Override
    public PageModel getPageRequest() {
        // loadPage, refresh and setPageInfo all reach the request through this getter, so they
        // change pageRequest2, not the inherited default.
        return pageRequest2;
    }

    @NotNull
    @Override
    public Observable<YPYResult<SeasonModel>> fetchPage(@NotNull ApiRepository apiRepository, @NotNull PageModel input) {
        // The cast holds while pageRequest2 is a SeasonPageInput; a plain PageModel assigned there
        // would throw ClassCastException here.
        return apiRepository.getSeasons(((SeasonPageInput) input).getSeasonId(),
                input.getOffset(),
                input.getLimit(),
                input.getQuery());
    }
}
