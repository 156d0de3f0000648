package app.viewmodel;

import com.weldetra.data.model.SeriesModel;
import com.weldetra.domain.entity.YPYResult;

import app.domain.model.PageModel;
import app.movie.usecase.CachedListUseCase2;
import app.network.ApiRepository;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import io.reactivex.Observable;

/**
 * ViewModel for Series component.
 */
public final class SeriesViewModel extends BaseViewModel<SeriesModel> {

    /**
     * All loading goes through fetchPage below.
     */
    @Inject
    public SeriesViewModel(@NotNull CachedListUseCase2<SeriesModel> pageModelUseCase) {
        super(pageModelUseCase);
    }

    /**
     * Asks the API for series by the page input's offset, limit and query.
     */
    @Override
    @NotNull
    public Observable<YPYResult<SeriesModel>> fetchPage(@NotNull ApiRepository apiRepository, @NotNull PageModel input) {
        return apiRepository.getSeries(input.getOffset(), input.getLimit(), input.getQuery());
    }
}
