/*
 * Movie list whose pages come from ApiRepository.getMovies using the request's offset, limit and
 * query. Favourites, liveData and the default GenrePageInput come from MovieViewModel.
 */
package app.viewmodel;

import com.weldetra.data.model.MovieModel;
import com.weldetra.domain.entity.YPYResult;

import app.domain.model.PageModel;
import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;
import app.network.ApiRepository;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

public final class TopRatedMoviesViewModel extends MovieViewModel {

    @Override
    public Observable<YPYResult<MovieModel>> fetchPage(ApiRepository apiRepository, PageModel modelInput) {
        Intrinsics.checkNotNullParameter(apiRepository, "apiRepository");
        Intrinsics.checkNotNullParameter(modelInput, "input");
        // No cast is made, so any PageModel works; the GenrePageInput id is not sent.
        return apiRepository.getMovies(modelInput.getOffset(), modelInput.getLimit(), modelInput.getQuery());
    }

    @Inject
    public TopRatedMoviesViewModel(CachedListUseCase2<MovieModel> pageModelUseCase, FavoriteMovieUseCase favoriteUseCase) {
        super(pageModelUseCase, favoriteUseCase);
        // These checks run after super has already received both arguments.
        Intrinsics.checkNotNullParameter(pageModelUseCase, "pageModelUseCase");
        Intrinsics.checkNotNullParameter(favoriteUseCase, "favoriteUseCase");
    }
}
