package app.domain.model;

/**
 * A list request: offset = number of items already loaded, limit = items per page (0 = all),
 * query = optional search key. page/pageSize are the same values under the names some
 * callers use.
 */
public class PageModel {
    private int offset;
    private int limit;
    private String query;

    public PageModel(int offset, int limit, String query) {
        this.offset = offset;
        this.limit = limit;
        this.query = query;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getPage() {
        return getOffset();
    }

    public void setPage(int page) {
        setOffset(page);
    }

    public int getPageSize() {
        return getLimit();
    }

    public void setPageSize(int pageSize) {
        setLimit(pageSize);
    }
}
