package app.viewmodel;

import com.weldetra.data.model.MovieModel;
import com.weldetra.domain.entity.YPYResult;

import app.domain.model.PageModel;
import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;
import app.network.ApiRepository;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import io.reactivex.Observable;

/**
 * ViewModel for genre-based movie lists.
 */
public final class GenreMoviesViewModel extends MovieViewModel {

    @Inject
    public GenreMoviesViewModel(@NotNull CachedListUseCase2<MovieModel> pageModelUseCase, @NotNull FavoriteMovieUseCase favoriteUseCase) {
        super(pageModelUseCase, favoriteUseCase);
    }

    /**
     * The input must be a GenrePageInput: any other PageModel fails the cast with a
     * ClassCastException.
     */
    @Override
    @NotNull
    public Observable<YPYResult<MovieModel>> fetchPage(@NotNull ApiRepository apiRepository, @NotNull PageModel input) {
        // Takes the genre id from the input and then pages by offset, limit and query.
        return apiRepository.getMoviesOfGenre(((GenrePageInput) input).getId(), input.getOffset(), input.getLimit(), input.getQuery());
    }
}
