package app.movie.usecase;

import app.domain.params.BaseParams;

/**
 * Page numbers start at 1, and the no-argument form gives id 0 and page 1.
 */
public final class PagedParams extends BaseParams {

    public long id;
    public int page;

    public final int getPage() {
        return page;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    public PagedParams(long id,
                       int page) {
        this.id = id;
        this.page = page;
    }

    public PagedParams() {
        this(0L, 1);
    }
}
