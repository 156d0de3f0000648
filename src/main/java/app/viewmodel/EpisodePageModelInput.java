/*
 * Page request for episode lists that carries a page, page size and query like PageModel, plus an
 * id that EpisodeViewModel passes to getEpisodes. The overridden getters and setters read and
 * write only the fields declared here.
 */
package app.viewmodel;

import app.domain.model.PageModel;

public final class EpisodePageModelInput extends PageModel {

    public int page;
    public int pageSize;
    public String query;
    public long id;

    /**
     * Defaults: page 0, 20 items, no query, id 0.
     */
    public EpisodePageModelInput() {
        this(0, 20, null, 0L);
    }

    public EpisodePageModelInput(int page, int itemCount, String query, long id) {
        // The same values go both to the PageModel constructor and to the fields here.
        super(page, itemCount, query);
        this.page = page;
        this.pageSize = itemCount;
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
    public String getQuery() {
        return this.query;
    }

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
