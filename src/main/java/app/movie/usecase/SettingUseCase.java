package app.movie.usecase;

import app.network.ApiRepository;
import app.core.domain.usecase.UseCase;
import com.weldetra.data.model.BaseModel;
import com.weldetra.domain.entity.YPYResult;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Reports a movie view with the id and views from the input, and passes the repository's result
 * through unchanged.
 */
public final class SettingUseCase extends UseCase<app.movie.usecase.PagedParams, YPYResult<BaseModel>> {
    public final ApiRepository apiRepository;

    @Inject
    public SettingUseCase(ApiRepository apiRepository) {
        super();
        this.apiRepository = apiRepository;
    }

    @Override
    public Observable<YPYResult<BaseModel>> buildObservable(PagedParams input) {
        return apiRepository.updateMovieView(input.getId(), input.getViews());
    }

}
