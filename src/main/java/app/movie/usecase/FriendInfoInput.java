package app.movie.usecase;

/**
 * getFile returns limit and getOldName returns offset; UserDataUseCase uses them as the expiry
 * argument and the friend key.
 */
public final class FriendInfoInput extends TokenParams {

    public long offset;
    public long limit;

    public FriendInfoInput(long id,
                           String userToken,
                           long offset,
                           long limit) {
        super(id, userToken);
        this.offset = offset;
        this.limit = limit;
    }

    public final long getFile() {
        return limit;
    }

    public final long getOldName() {
        return offset;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    public FriendInfoInput() {
        this(0L, "", 0L, 0L);
    }
}
