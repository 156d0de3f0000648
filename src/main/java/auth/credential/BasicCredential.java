/*
 * Concrete BaseCredential whose constructor only forwards the provider id and uid to the
 * superclass.
 */
package auth.credential;

import androidx.annotation.NonNull;

public class BasicCredential extends BaseCredential {
    public BasicCredential(@NonNull String providerId, @NonNull String uid) {
        super(providerId, uid);
    }
}
