/*
 * Holds a movie and a favorite flag as mutable params; both start empty unless passed to the
 * constructor.
 */
package app.movie.usecase;

import app.domain.params.BaseParams;
import com.weldetra.data.model.MovieModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MovieState extends BaseParams {
    public MovieModel movie;
    public boolean favorite;

    public MovieState() {
        // Mask 3 (1+2) defaults both arguments, giving a null movie and favorite false.
        this(null, false, 3, null);
    }

    public final void setMovie(MovieModel movieModel) {
        this.movie = movieModel;
    }

    public final MovieModel getMovie() {
        return this.movie;
    }

    public final boolean isFavorite() {
        return this.favorite;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * A null movie is stored as-is.
     */
    public MovieState(MovieModel movieModel, boolean favorite) {
        this.movie = movieModel;
        this.favorite = favorite;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public MovieState(MovieModel movieModel, boolean favorite, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps the passed movie and forces favorite to false.
        this((mask & 1) != 0 ? null : movieModel, (mask & 2) != 0 ? false : favorite);
    }

}
