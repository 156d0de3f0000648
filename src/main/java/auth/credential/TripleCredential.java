/*
 * Final BaseTripleCredential whose constructor forwards the provider id and uid to the superclass.
 */
package auth.credential;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TripleCredential extends BaseTripleCredential {
  public TripleCredential(@NonNull String providerId, @NonNull String uid, @Nullable String email) {
    super(providerId, uid);
  }
}
