/*
 * Resolves a movie link by taking the link out of MovieLinkParams, passing it to the repository
 * and returning that observable as the use case's result.
 */
package app.movie.usecase;

import com.weldetra.data.model.MovieLinkModel;
import com.weldetra.domain.entity.YPYResult;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

import app.core.domain.usecase.UseCase;
import app.network.ApiRepository;
import io.reactivex.Observable;

public final class MovieLinkUseCase extends UseCase<MovieLinkParams, YPYResult<MovieLinkModel>> {

    public final ApiRepository apiRepository;

    @Inject
    public MovieLinkUseCase(ApiRepository apiRepository) {
        super();
        this.apiRepository = apiRepository;
    }


    @NotNull
    @Override
    public Observable<YPYResult<MovieLinkModel>> execute(@NotNull MovieLinkParams input) {
        MovieLinkModel movieLink = input.getMovieLink();
        // A missing link fails at once with NullPointerException, thrown by execute itself before
        // any observable exists, so it never reaches a subscriber's error path.
        if (movieLink == null) {
            throw new NullPointerException();
        }
        return apiRepository.resolveMovieLink(movieLink);
    }
}
