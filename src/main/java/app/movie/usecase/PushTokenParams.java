/*
 * Token parameters with a push token added, which is fixed at construction and has no setter.
 */
package app.movie.usecase;

public final class PushTokenParams extends TokenParams {

    public final String pushToken;

    public PushTokenParams(long id,
                           String userToken,
                           String pushToken) {
        super(id, userToken);
        this.pushToken = pushToken;
    }

    public final String getPushToken() {
        return pushToken;
    }

}
