package app.movie.usecase;

/**
 * The friend to look up and the expiration time (ms) after which UserDataUseCase no longer uses
 * the friend's local copy.
 */
public final class FriendInfoInput extends TokenParams {

    public long friendId;
    public long expirationTime;

    public FriendInfoInput(long id,
                           String userToken,
                           long friendId,
                           long expirationTime) {
        super(id, userToken);
        this.friendId = friendId;
        this.expirationTime = expirationTime;
    }

    public final long getExpirationTime() {
        return expirationTime;
    }

    public final long getFriendId() {
        return friendId;
    }

    public final void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public FriendInfoInput() {
        this(0L, "", 0L, 0L);
    }
}
