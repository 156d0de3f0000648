/*
 * Holds the display and loading settings for one content screen (type, paging limits, cache,
 * refresh and offline flags, plus a tag, container id and screen name) and carries them across
 * Android Parcel boundaries. FragmentConfig is a mutable builder: a constructor or a Presets
 * method fixes the base flags, chained setters fill in the rest, and build() copies the builder's
 * fields into a new ContentType. writeToParcel and the Parcel constructor must keep the same field
 * order, because CREATOR rebuilds an instance by reading the values back one after another. The
 * enabled flag exists only on ContentType and is changed after construction.
 */
package app.fragment;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContentType implements Parcelable {

    public int type;
    public boolean allowLoadMore;
    public boolean allowReadCache;
    public boolean allowRefresh;
    public boolean alwaysUpdateWhenOnline;
    /**
     * Neither constructor sets this field and it is not written to the parcel, so every built or
     * unparceled instance starts out enabled; only setEnabled changes it.
     */
    public boolean enabled = true;
    public String tag;
    public int containerId;
    public String screenName;

    public final boolean isAllowRefresh() {
        return allowRefresh;
    }

    public final boolean isAlwaysUpdateWhenOnline() {
        return alwaysUpdateWhenOnline;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public boolean fromCacheWhenNoData;
    /**
     * Stays 0 unless the builder sets it; the load-more constructor path sets 20.
     */
    public int itemsPerPage;
    /**
     * Stays 0 unless the builder sets it; the load-more constructor path sets 10.
     */
    public int maxPage;
    public boolean offlineData;
    public boolean showWhenNoData;
    public boolean tab;

    public ContentType() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: strings and ints first, then
     * each flag as a single byte where any nonzero byte means true. A new field must be added at
     * the same position in both methods, or every later value is read from the wrong slot.
     */
    public ContentType(Parcel parcel) {
        tag = parcel.readString();
        containerId = parcel.readInt();
        screenName = parcel.readString();
        type = parcel.readInt();
        allowLoadMore = parcel.readByte() != 0;
        showWhenNoData = parcel.readByte() != 0;
        allowRefresh = parcel.readByte() != 0;
        tab = parcel.readByte() != 0;
        itemsPerPage = parcel.readInt();
        maxPage = parcel.readInt();
        allowReadCache = parcel.readByte() != 0;
        offlineData = parcel.readByte() != 0;
        fromCacheWhenNoData = parcel.readByte() != 0;
        alwaysUpdateWhenOnline = parcel.readByte() != 0;
    }

    /**
     * Copies each builder field one for one; enabled has no builder counterpart and keeps its
     * initial true.
     */
    public ContentType(FragmentConfig builder) {
        this.tag = builder.getTag();
        this.containerId = builder.getContainerId();
        this.screenName = builder.getScreenName();
        this.type = builder.getType();
        this.allowLoadMore = builder.getAllowLoadMore();
        this.showWhenNoData = builder.getShowWhenNoData();
        this.allowRefresh = builder.getAllowRefresh();
        this.tab = builder.getTab();
        this.itemsPerPage = builder.getItemsPerPage();
        this.maxPage = builder.getMaxPage();
        this.allowReadCache = builder.getAllowReadCache();
        this.offlineData = builder.getOfflineData();
        this.fromCacheWhenNoData = builder.getFromCacheWhenNoData();
        this.alwaysUpdateWhenOnline = builder.getAlwaysUpdateWhenOnline();
    }

    public final int getType() {
        return type;
    }

    public final int getMaxPage() {
        return maxPage;
    }

    public final boolean getAllowLoadMore() {
        return allowLoadMore;
    }

    public final int getItemsPerPage() {
        return itemsPerPage;
    }

    public final boolean getShowWhenNoData() {
        return showWhenNoData;
    }

    public final boolean isAllowReadCache() {
        return allowReadCache;
    }

    public final boolean isOfflineData() {
        return offlineData;
    }

    public final boolean isGetFromCacheWhenNoData() {
        return fromCacheWhenNoData;
    }


    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getTab() {
        return tab;
    }

    public final String getTag() {
        return tag;
    }

    public final int getContainerId() {
        return containerId;
    }

    public final String getScreenName() {
        return screenName;
    }

    @Override
    public String toString() {
        return "YPYFragmentConfigModel{" +
                "type=" + type +
                ", isAllowLoadMore=" + allowLoadMore +
                ", isShowWhenNoData=" + showWhenNoData +
                ", isAllowRefresh=" + allowRefresh +
                ", isTab=" + tab +
                ", numberItemPerPage=" + itemsPerPage +
                ", maxPage=" + maxPage +
                ", isAllowReadCache=" + allowReadCache +
                ", isOfflineData=" + offlineData +
                ", isGetFromCacheWhenNoData=" + fromCacheWhenNoData +
                ", isAlwaysUpdateWhenOnline=" + alwaysUpdateWhenOnline +
                "}";
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout that the Parcel constructor mirrors; each boolean goes
        // out as a byte of 1 or 0.
        dest.writeString(tag);
        dest.writeInt(containerId);
        dest.writeString(screenName);
        dest.writeInt(type);
        dest.writeByte(allowLoadMore ? (byte) 1 : (byte) 0);
        dest.writeByte(showWhenNoData ? (byte) 1 : (byte) 0);
        dest.writeByte(allowRefresh ? (byte) 1 : (byte) 0);
        dest.writeByte(tab ? (byte) 1 : (byte) 0);
        dest.writeInt(itemsPerPage);
        dest.writeInt(maxPage);
        dest.writeByte(allowReadCache ? (byte) 1 : (byte) 0);
        dest.writeByte(offlineData ? (byte) 1 : (byte) 0);
        dest.writeByte(fromCacheWhenNoData ? (byte) 1 : (byte) 0);
        dest.writeByte(alwaysUpdateWhenOnline ? (byte) 1 : (byte) 0);
    }

    public static final class FragmentConfig {

        /**
         * Shared preset factory with no state of its own; each call returns a fresh builder, so
         * callers can chain setters on the result without affecting other callers.
         */
        public static final Presets PRESETS = new Presets();

        public String tag;
        public int containerId;
        /**
         * Stays -1 until setType is called; each preset calls it.
         */
        public int type = -1;
        public boolean allowReadCache;
        public boolean allowLoadMore;
        public int maxPage;
        public int itemsPerPage;
        /**
         * Defaults to true, so the two-flag constructor, which leaves it alone, still produces
         * refreshable configs.
         */
        public boolean allowRefresh = true;
        public boolean tab;
        public boolean offlineData;
        public String screenName;
        public boolean fromCacheWhenNoData;
        public boolean showWhenNoData;
        public boolean alwaysUpdateWhenOnline;

        /**
         * Argument order is allowReadCache, fromCacheWhenNoData, allowRefresh, allowLoadMore, tab;
         * every parameter is a boolean, so swapped arguments still compile.
         */
        public FragmentConfig(
                boolean allowReadCache,
                boolean fromCacheWhenNoData,
                boolean allowRefresh,
                boolean allowLoadMore,
                boolean tab
        ) {
            this.allowReadCache = allowReadCache;
            this.fromCacheWhenNoData = fromCacheWhenNoData;
            this.allowRefresh = allowRefresh;
            this.tab = tab;
            this.allowLoadMore = allowLoadMore;
            // Load-more lists start with 10 pages of 20 items each.
            if (allowLoadMore) {
                maxPage = 10;
                itemsPerPage = 20;
            }
        }

        /**
         * Cache, fallback and load-more flags stay false and maxPage and itemsPerPage stay 0,
         * while allowRefresh keeps its default true and type keeps -1 until setType.
         */
        public FragmentConfig(boolean offlineData, boolean tab) {
            this.offlineData = offlineData;
            this.tab = tab;
        }

        /**
         * Produces a snapshot: every field is a primitive or a String, so setter calls made on
         * this builder afterwards do not change a ContentType that has already been built.
         */
        public final ContentType build() {
            return new ContentType(this);
        }

        public final int getMaxPage() {
            return maxPage;
        }

        public final int getItemsPerPage() {
            return itemsPerPage;
        }

        public final int getContainerId() {
            return containerId;
        }

        public final String getTag() {
            return tag;
        }

        public final String getScreenName() {
            return screenName;
        }

        public final int getType() {
            return type;
        }

        public final boolean getAllowLoadMore() {
            return allowLoadMore;
        }

        public final boolean getAllowReadCache() {
            return allowReadCache;
        }

        public final boolean getAllowRefresh() {
            return allowRefresh;
        }

        public final boolean getAlwaysUpdateWhenOnline() {
            return alwaysUpdateWhenOnline;
        }

        public final boolean getFromCacheWhenNoData() {
            return fromCacheWhenNoData;
        }

        public final boolean getOfflineData() {
            return offlineData;
        }

        public final boolean getShowWhenNoData() {
            return showWhenNoData;
        }

        public final boolean getTab() {
            return tab;
        }

        /**
         * Setters return this for chaining; containerId, itemsPerPage and showWhenNoData have no
         * setter and are assigned through their public fields.
         */
        public final FragmentConfig setAlwaysUpdateWhenOnline(boolean pAlwaysUpdateWhenOnline) {
            alwaysUpdateWhenOnline = pAlwaysUpdateWhenOnline;
            return this;
        }

        public final FragmentConfig setFromCacheWhenNoData(boolean pFromCacheWhenNoData) {
            fromCacheWhenNoData = pFromCacheWhenNoData;
            return this;
        }

        public final FragmentConfig setMaxPage(int pMaxPage) {
            maxPage = pMaxPage;
            return this;
        }

        public final FragmentConfig setTag(String pTag) {
            tag = pTag;
            return this;
        }

        public final FragmentConfig setScreenName(String pScreenName) {
            screenName = pScreenName;
            return this;
        }

        public final FragmentConfig setType(int pType) {
            type = pType;
            return this;
        }

        public static final class Presets {

            public final FragmentConfig forPagedList(int declarableType) {

                // Cache read, cache fallback, refresh and load-more are on and tab is off; because
                // load-more is on, the constructor also sets maxPage 10 and itemsPerPage 20.
                return new FragmentConfig(true, true, true, true, false).setType(declarableType);
            }


            public final FragmentConfig forSimpleList(int declarableType) {

                // Offline data on, not a tab, no cache reads and no paging (maxPage and
                // itemsPerPage stay 0); refresh keeps its default true.
                return new FragmentConfig(true, false).setType(declarableType);
            }


            public final FragmentConfig forTab(int declarableType) {

                // Same flags and paging as forPagedList except that tab is true.
                return new FragmentConfig(
                        true,
                        true,
                        true,
                        true,
                        true
                ).setType(declarableType);
            }
        }
    }

    /**
     * Android's Parcelable mechanism finds this public static field by the name CREATOR when it
     * rebuilds a ContentType from a parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public static final class ParcelCreator implements Parcelable.Creator<ContentType> {
        @Override
        public ContentType createFromParcel(Parcel parcel) {
            return new ContentType(parcel);
        }

        @Override
        public ContentType[] newArray(int size) {
            // Returns an array of nulls of the requested size, which is what Parcelable.Creator
            // needs for typed array reads.
            return new ContentType[size];
        }
    }
}
