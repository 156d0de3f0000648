/*
 * Paged episode list built on BaseViewModel. getPageRequest supplies one EpisodePageModelInput,
 * and fetchPage turns a request into an Observable from ApiRepository.getEpisodes, passing its id
 * along with the offset, limit and query.
 */
package app.viewmodel;

import com.weldetra.data.model.EpisodeModel;
import com.weldetra.domain.entity.YPYResult;

import app.domain.model.PageModel;
import app.movie.usecase.CachedListUseCase2;
import app.network.ApiRepository;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

public final class EpisodeViewModel extends BaseViewModel<EpisodeModel> {
    /**
     * Starts at page 0 with size 20 and id 0 until setId changes the id.
     */
    public PageModel pageInput = new EpisodePageModelInput();

    @Override
    public PageModel getPageRequest() {
        return this.pageInput;
    }

    @Override
    public Observable<YPYResult<EpisodeModel>> fetchPage(ApiRepository apiRepository, PageModel modelInput) {
        Intrinsics.checkNotNullParameter(apiRepository, "apiRepository");
        Intrinsics.checkNotNullParameter(modelInput, "input");
        // The cast holds for pageInput; passing any other PageModel type throws
        // ClassCastException.
        EpisodePageModelInput input = (EpisodePageModelInput) modelInput;
        return apiRepository.getEpisodes(input.getId(), input.getOffset(), input.getLimit(), input.getQuery());
    }

    @Inject
    public EpisodeViewModel(CachedListUseCase2<EpisodeModel> pageModelUseCase) {
        super(pageModelUseCase);
        Intrinsics.checkNotNullParameter(pageModelUseCase, "pageModelUseCase");
    }
}
