/*
 * Page request with a page, page size, query and id, used by MovieViewModel as its default
 * request. The no-argument form gives page 0, 20 items, no query and id 0. The overridden
 * accessors use only the fields declared here, which the constructor fills alongside the PageModel
 * constructor.
 */
package app.viewmodel;

import app.domain.model.PageModel;

public final class GenrePageInput extends PageModel {
    public int page;
    public int pageSize;
    public String query;
    public long id;

    public GenrePageInput() {
        this(0, 20, null, 0L);
    }

    public GenrePageInput(int page, int pageSize, String query, long id) {
        super(page, pageSize, query);
        this.page = page;
        this.pageSize = pageSize;
        this.query = query;
        this.id = id;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

    @Override
    public int getPage() {
        return this.page;
    }

    @Override
    public String getQuery() { return this.query; }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
