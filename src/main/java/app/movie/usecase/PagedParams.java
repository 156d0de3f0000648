package app.movie.usecase;

import app.domain.params.BaseParams;

/**
 * views is the number of views to add; the no-argument form gives id 0 and 1 view.
 */
public final class PagedParams extends BaseParams {

    public long id;
    public int views;

    public final int getViews() {
        return views;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    public PagedParams(long id,
                       int views) {
        this.id = id;
        this.views = views;
    }

    public PagedParams() {
        this(0L, 1);
    }
}
