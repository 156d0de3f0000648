/*
 * Final BaseCredential that only forwards the provider id and uid to the superclass.
 */
package auth.credential;

import androidx.annotation.NonNull;

public final class PairCredential extends BaseCredential {
  public PairCredential(@NonNull String providerId, @NonNull String uid) {
    super(providerId, uid);
  }
}
