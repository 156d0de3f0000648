/*
 * Recent-movies list screen: a MovieViewModel whose pages come from the repository's recent-movies
 * call, with the FavoriteMovieUseCase passed up to MovieViewModel unchanged.
 */
package app.viewmodel;

import com.weldetra.data.model.MovieModel;
import com.weldetra.domain.entity.YPYResult;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

import app.domain.model.PageModel;
import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;
import app.network.ApiRepository;
import io.reactivex.Observable;

public final class TrendingMoviesViewModel extends MovieViewModel {

    @Inject
    public TrendingMoviesViewModel(CachedListUseCase2<MovieModel> pageUseCase,
                                   FavoriteMovieUseCase favoriteUseCase) {
        super(pageUseCase, favoriteUseCase);
    }

    @NotNull
    @Override
    public Observable<YPYResult<MovieModel>> fetchPage(@NotNull ApiRepository apiRepository, @NotNull PageModel input) {
        // Offset, limit and query come straight from the shared page request, so paging and search
        // both reach this call.
        return apiRepository.getRecentMovies(input.getOffset(), input.getLimit(), input.getQuery());
    }

}
