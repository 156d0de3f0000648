package app.movie.usecase;

import com.weldetra.data.model.MovieModel;

/**
 * Receives the movie and its new favorite state.
 */
public interface FavoriteToggleListener {

    void onFavoriteChanged(MovieModel movie, boolean isFavorite);
}
