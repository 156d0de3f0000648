/*
 * Movie list view model whose pages come from plain movie queries; the shared list and favorite
 * behavior comes from MovieViewModel, and this class supplies only how a page is fetched.
 */
package app.viewmodel;

import com.weldetra.data.model.MovieModel;
import com.weldetra.domain.entity.YPYResult;

import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;
import app.network.ApiRepository;
import app.domain.model.PageModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import io.reactivex.Observable;

/**
 * ViewModel for Favorite Movies component.
 */
public final class FavoriteMoviesViewModel extends MovieViewModel {

    /**
     * Both use cases go straight to MovieViewModel; this class stores no state of its own.
     */
    @Inject
    public FavoriteMoviesViewModel(@NotNull CachedListUseCase2<MovieModel> pageModelUseCase, @NotNull FavoriteMovieUseCase favoriteUseCase) {
        super(pageModelUseCase, favoriteUseCase);
    }

    /**
     * Loads pages through getMovies using the input's offset, limit and query.
     */
    @Override
    @NotNull
    public Observable<YPYResult<MovieModel>> fetchPage(@NotNull ApiRepository apiRepository, @NotNull PageModel input) {
        // Unlike GenreMoviesViewModel, this call carries no genre id, so the input needs no cast.
        return apiRepository.getMovies(input.getOffset(), input.getLimit(), input.getQuery());
    }
}
