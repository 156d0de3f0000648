package app.viewmodel;

import app.domain.model.PageModel;

public final class EpisodePageModelInput extends PageModel {

    public long id;

    /**
     * Defaults are page 0, page size 20, no query and id 0.
     */
    public EpisodePageModelInput() {
        this(0, 20, null, 0L);
    }

    /**
     * Page, page size and query are PageModel's own, so loadPage and refresh change what is sent.
     */
    public EpisodePageModelInput(int page, int itemCount, String query, long id) {
        super(page, itemCount, query);
        this.id = id;
    }

    /**
     * id is sent as the first argument of ApiRepository.getEpisodes.
     */
    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
