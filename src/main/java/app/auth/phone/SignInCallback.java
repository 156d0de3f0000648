/*
 * Second step of AuthRequestClient.reauthenticate: once fetchAccount delivers a token, it marks
 * the held session to return a token, stamps in the access token and submits the session through
 * the client's service, with SignInCallbackAdapter taking the reply.
 */
package app.auth.phone;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import auth.credential.internal.StatusMapper;

public final class SignInCallback implements AuthCallback {
    public final AuthRequestClient client;
    public final SessionData sessionData;
    public final ApiCallback callback;

    public SignInCallback(AuthRequestClient authRequestClient, SessionData sessionData, ApiCallback apiCallback) {
        this.client = authRequestClient;
        this.sessionData = sessionData;
        this.callback = apiCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        IdTokenResponse response = (IdTokenResponse) obj;
        this.sessionData.setReturnToken(true);
        this.sessionData.setIdToken(response.getAccessToken());
        AuthRequestClient.getService(this.client).submitSession(null, this.sessionData, new SignInCallbackAdapter(this, this));
    }

    @Override
    public final void onFailure(@Nullable String str) {
        Status status = StatusMapper.fromErrorMessage(str);
        this.callback.onFailure(status);
    }
}
