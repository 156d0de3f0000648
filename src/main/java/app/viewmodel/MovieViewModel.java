/*
 * Abstract paged movie list with favourite handling: subclasses supply fetchPage, and
 * getPageRequest returns a GenrePageInput. toggleFavorite loads the shared selection with the
 * model and state and executes FavoriteMovieUseCase with favoritePair, which is built over
 * liveData. markFavorite and refreshFavorites hand lists straight to the same use case.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.weldetra.data.model.MovieModel;

import app.data.observer.LiveDataObserver;
import app.domain.model.PageModel;
import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.FavoriteMovieUseCase;
import app.movie.usecase.MovieState;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public abstract class MovieViewModel extends BaseViewModel<MovieModel> {

    public final FavoriteMovieUseCase favoriteUseCase;

    public MutableLiveData<MovieModel> liveData = new MutableLiveData<>();
    public final MovieState selection = new MovieState(null, false, 3, null);
    public final LiveDataObserver<MovieModel> favoritePair;
    public PageModel input;

    public MovieViewModel(CachedListUseCase2<MovieModel> pageModelUseCase, FavoriteMovieUseCase favoriteUseCase) {
        super(pageModelUseCase);
        // Built with null as the second argument, so unlike in MovieLinkViewModel no response
        // LiveData is attached.
        this.favoritePair = new LiveDataObserver<>(liveData, null);
        // Default request: page 0, 20 items, no query, id 0.
        this.input = new GenrePageInput();
        // These checks run after super has already received pageModelUseCase, so a null use case
        // is reported only here.
        Intrinsics.checkNotNullParameter(pageModelUseCase, "pageModelUseCase");
        Intrinsics.checkNotNullParameter(favoriteUseCase, "favoriteUseCase");
        this.favoriteUseCase = favoriteUseCase;
    }

    @Override
    public PageModel getPageRequest() {
        return this.input;
    }

    public final MutableLiveData<MovieModel> getLiveData() { return this.liveData; }

    /**
     * The one selection object is overwritten and passed on every call. favoritePair wraps
     * liveData.
     */
    public final void toggleFavorite(MovieModel model, boolean state) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.selection.setMovie(model);
        this.selection.setFavorite(state);
        this.favoriteUseCase.execute(this.selection, this.favoritePair);
    }

    public final int markFavorite(ArrayList<MovieModel> models, Long id, boolean favorite) {
        // Returns the use case's int result unchanged.
        return this.favoriteUseCase.markFavorite(models, id, favorite);
    }

    public final void refreshFavorites(ArrayList<MovieModel> items) {
        this.favoriteUseCase.refreshFavorites(items);
    }
}
