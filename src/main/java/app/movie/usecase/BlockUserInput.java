package app.movie.usecase;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Parameters for a block request: the id of the user to block or unblock and the block flag
 * (1 blocks, 0 unblocks).
 */
public final class BlockUserInput extends TokenParams {
    public long targetId;
    public int block;

    public BlockUserInput() {
        // Mask 15 (1+2+4+8) defaults all four arguments: id 0, userToken "", targetId 0 and block
        // 0.
        this(0, null, 0, 0, 15, null);
    }

    public final void setBlock(int block) {
        this.block = block;
    }

    public final void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public final long getTargetId() {
        return targetId;
    }

    public final int getBlock() {
        return block;
    }

    public BlockUserInput(long id, String userToken, long targetId, int block) {
        super(id, userToken);
        this.targetId = targetId;
        this.block = block;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public BlockUserInput(long id, String userToken, long targetId, int block, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : userToken, (mask & 4) != 0 ? 0L : targetId, (mask & 8) != 0 ? 0 : block);
    }

}
