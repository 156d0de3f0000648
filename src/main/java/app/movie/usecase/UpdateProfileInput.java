package app.movie.usecase;

/**
 * Profile fields on top of id and token. getOldName returns name and getFile returns avatar.
 */
public final class UpdateProfileInput extends TokenParams {
    public String pushToken;
    public String name;
    public String avatar;

    public UpdateProfileInput(long id, String userToke, String pushToken, String name, String avatar) {
        super(id, userToke);
        this.pushToken = pushToken;
        this.name = name;
        this.avatar = avatar;
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    public final void setName(String str) {
        this.name = str;
    }
    public final String getOldName() {
        return this.name;
    }

    public final String getFile() {
        return this.avatar;
    }
}
