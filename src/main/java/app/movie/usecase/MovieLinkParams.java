/*
 * Parameter holder carrying one MovieLinkModel. The link is nullable and can be replaced after
 * construction.
 */
package app.movie.usecase;

import com.weldetra.data.model.MovieLinkModel;

import app.domain.params.BaseParams;

public final class MovieLinkParams extends BaseParams {

    public MovieLinkModel movieLink;

    public final MovieLinkModel getMovieLink() {
        return movieLink;
    }

    public final void setMovieLink(MovieLinkModel movieLink) {
        this.movieLink = movieLink;
    }

    public MovieLinkParams(MovieLinkModel movieLink) {
        this.movieLink = movieLink;
    }

    public MovieLinkParams() {
        // The no-argument form leaves movieLink null, so callers must set it before use.
        this(null);
    }
}
