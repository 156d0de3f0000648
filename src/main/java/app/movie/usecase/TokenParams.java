/*
 * Base parameters shared by the token-based requests: a user id and the user's token. Subclasses
 * add their own fields on top of these two.
 */
package app.movie.usecase;

import app.domain.params.BaseParams;

public class TokenParams extends BaseParams {

    public long id;
    public String userToken;

    public TokenParams(long id,
                       String userToken) {
        this.id = id;
        this.userToken = userToken;
    }

    public long getId() {
        return id;
    }

    public String getUserToken() {
        return userToken;
    }

    public TokenParams() {
        // Defaults to id 0 and an empty token string.
        this(0L, "");
    }
}
