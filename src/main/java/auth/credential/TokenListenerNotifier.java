/*
 * Runnable that, when run, calls a(auth) on each listener in the list FirebaseAuth.j returns for
 * the captured FirebaseAuth instance.
 */
package auth.credential;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public final class TokenListenerNotifier implements Runnable {
    public final FirebaseAuth auth;

    public TokenListenerNotifier(FirebaseAuth firebaseAuth) {
        this.auth = firebaseAuth;
    }
    @Override
    public final void run() {
        // The list is fetched when run executes, not when the notifier is constructed.
        for (FirebaseAuth.a listener : (List<FirebaseAuth.a>) FirebaseAuth.j(auth)) {
            listener.a(auth);
        }
    }
}
