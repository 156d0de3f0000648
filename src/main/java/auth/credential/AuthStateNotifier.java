/*
 * Runnable that delivers one result, fixed when it is constructed, to two listener lists that
 * FirebaseAuth exposes. Each AuthStateListener from FirebaseAuth.h gets the result, then each
 * FirebaseAuth.b from FirebaseAuth.i gets the auth instance.
 */
package auth.credential;

import com.google.firebase.auth.FirebaseAuth;

import auth.credential.AuthStateListener;
import f.i.d.b0.b;

import java.util.List;

public final class AuthStateNotifier implements Runnable {
    public final FirebaseAuth auth;
    public final b result;
    public AuthStateNotifier(FirebaseAuth firebaseAuth, b result) {
        this.auth = firebaseAuth;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every AuthStateListener is notified before any FirebaseAuth.b entry.
        for (AuthStateListener listener : (List<AuthStateListener>) FirebaseAuth.h(auth)) {
            listener.onAuthStateChanged(result);
        }
        for (FirebaseAuth.b bListener : (List<FirebaseAuth.b>) FirebaseAuth.i(auth)) {
            bListener.a(auth);
        }
    }
}
