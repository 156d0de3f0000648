/*
 * Adapts the repository's push-token update to the UseCase contract so callers run it like any
 * other use case; nothing is cached or transformed, and the observable returned is the
 * repository's own.
 */
package app.movie.usecase;

import com.weldetra.data.model.BaseModel;
import com.weldetra.domain.entity.YPYResult;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

import app.core.domain.usecase.UseCase;
import app.network.ApiRepository;
import io.reactivex.Observable;

/**
 * Use case that sends the push-token update for the given id, user token and push token.
 */
public final class ListUseCase extends UseCase<PushTokenParams, YPYResult<BaseModel>> {

    public final ApiRepository apiRepository;

    @Inject
    public ListUseCase(ApiRepository apiRepository) {
        super();
        this.apiRepository = apiRepository;
    }


    @NotNull
    @Override
    public Observable<YPYResult<BaseModel>> execute(@NotNull PushTokenParams input) {
        // Unpacks the three params in the order the repository method takes them.
        return apiRepository.updatePushToken(input.getId(), input.getUserToken(), input.getPushToken());
    }
}
