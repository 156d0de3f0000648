package app.viewmodel;

import com.weldetra.data.model.EpisodeModel;
import com.weldetra.domain.entity.YPYResult;

import app.domain.model.PageModel;
import app.movie.usecase.CachedListUseCase2;
import app.network.ApiRepository;
import h.a.n_2;
import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

public final class EpisodeViewModel extends BaseViewModel<EpisodeModel> {
    /**
     * Starts as an EpisodePageModelInput because fetchPage casts the input to that type.
     */
    public PageModel pageInput = new EpisodePageModelInput();

    @Override
    public PageModel getPageRequest() {
        return this.pageInput;
    }

    @Override
    public n_2<YPYResult<EpisodeModel>> fetchPage(ApiRepository apiRepository, PageModel modelInput) {
        Intrinsics.f(apiRepository, "apiRepository");
        Intrinsics.f(modelInput, "input");
        // Any other PageModel subtype fails here with a ClassCastException.
        EpisodePageModelInput input = (EpisodePageModelInput) modelInput;
        return apiRepository.getEpisodes(input.getId(), input.getPage(), input.getPageSize(), input.getQuery());
    }

    @Inject
    public EpisodeViewModel(CachedListUseCase2<EpisodeModel> pageModelUserCase) {
        super(pageModelUserCase);
        Intrinsics.f(pageModelUserCase, "pageModelUserCase");
    }
}
