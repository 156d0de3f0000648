/*
 * Extends the id and token params with push token, name and avatar; only the name has a setter.
 */
package app.movie.usecase;

/**
 * Profile fields on top of id and token.
 */
public final class UpdateProfileInput extends TokenParams {
    public String pushToken;
    public String name;
    public String avatar;

    public UpdateProfileInput(long id, String userToken, String pushToken, String name, String avatar) {
        super(id, userToken);
        this.pushToken = pushToken;
        this.name = name;
        this.avatar = avatar;
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    /**
     * The use case sends this name and also uses it to rename group messages after a successful
     * update.
     */
    public final void setName(String str) {
        this.name = str;
    }
    public final String getName() {
        return this.name;
    }

    public final String getAvatar() {
        return this.avatar;
    }
}
