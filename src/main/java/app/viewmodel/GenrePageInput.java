package app.viewmodel;

import app.domain.model.PageModel;

/**
 * Paging input that MovieViewModel starts with; it adds an id to page, page size and query.
 */
public final class GenrePageInput extends PageModel {
    public long id;

    /**
     * Defaults are page 0, page size 20, no query and id 0.
     */
    public GenrePageInput() {
        this(0, 20, null, 0L);
    }

    /**
     * Page, page size and query are PageModel's own, so loadPage and refresh change what is sent.
     */
    public GenrePageInput(int page, int pageSize, String query, long id) {
        super(page, pageSize, query);
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
