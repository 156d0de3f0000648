package app.movie.usecase;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Sync parameters for a block request. getFile returns lastSyncTime and getOldName returns
 * syncCount.
 */
public final class BlockUserInput extends TokenParams {
    public long lastSyncTime;
    public int syncCount;

    public BlockUserInput() {
        // Mask 15 (1+2+4+8) defaults all four arguments: id 0, userToken "", and both sync values
        // 0.
        this(0, null, 0, 0, 15, null);
    }

    public final void setSyncCount(int syncCount) {
        this.syncCount = syncCount;
    }

    public final void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public final long getFile() {
        return lastSyncTime;
    }

    public final int getOldName() {
        return syncCount;
    }

    public BlockUserInput(long id, String userToken, long lastSyncTime, int syncCount) {
        super(id, userToken);
        this.lastSyncTime = lastSyncTime;
        this.syncCount = syncCount;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public BlockUserInput(long id, String userToken, long lastSyncTime, int syncCount, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : userToken, (mask & 4) != 0 ? 0L : lastSyncTime, (mask & 8) != 0 ? 0 : syncCount);
    }

}
