/*
 * Adapts a ResultCallback to one FirebaseAuth instance. On success it hands the profile and the sl
 * response to auth.l. On failure it calls auth.g only for three listed status codes.
 */
package auth.credential;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import auth.credential.ResultCallback;
import app.auth.phone.sl;

public final class AuthResultCallback implements ResultCallback {

    public final FirebaseAuth auth;

    public AuthResultCallback(FirebaseAuth firebaseAuth) {
        this.auth = firebaseAuth;
    }

    @Override
    public final void onSuccess(@NonNull sl idTokenResponse, @NonNull UserProfile userProfile) {
        auth.l(userProfile, idTokenResponse, true, true);
    }

    @Override
    public final void onFailure(Status status) {
        int statusCode = status.j();
        // Any other status code returns without touching auth.
        if (statusCode == 17011 || statusCode == 17021 || statusCode == 17005) {
            auth.g();
        }
    }
}
