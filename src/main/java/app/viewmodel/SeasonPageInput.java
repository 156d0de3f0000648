/*
 * Page request that also carries a season id, so a season list can be paged with the same offset,
 * limit and query as any PageModel.
 */
package app.viewmodel;

import org.jetbrains.annotations.Nullable;

import app.domain.model.PageModel;

public final class SeasonPageInput extends PageModel {

    /**
     * The overridden accessors below read and write these fields, not PageModel's state; the
     * constructor fills both with the same values.
     */
    public int offset;
    public int limit;
    public String query;
    public long seasonId;

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Nullable
    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void setQuery(@Nullable String query) {
        this.query = query;
    }


    public final long getSeasonId() {
        return seasonId;
    }

    public final void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }

    public SeasonPageInput(int offset, int limit, String query, long seasonId) {
        super(offset, limit, query);
        this.offset = offset;
        this.limit = limit;
        this.query = query;
        this.seasonId = seasonId;
    }

    public SeasonPageInput() {
        // Defaults: first page, 20 items, no query, season id 0.
        this(0, 20, null, 0L);
    }
}
