/*
 * BaseCredential with fluent setters, built from a provider id and uid passed to the superclass.
 */
package auth.credential;

import androidx.annotation.NonNull;

public final class BuilderCredential extends BaseCredential {
    public BuilderCredential(@NonNull String providerId, @NonNull String uid) {
      super(providerId, uid);
    }

    /**
     * Returns this, so calls can be chained, e.g. setTenantId(t).setEmail(e).
     */
    public final BuilderCredential setTenantId(String str) {
        return this;
    }

    public final BuilderCredential setProvider(BaseGithubCredential credential) {
        return this;
    }

    public final BuilderCredential setEmail(String str) {
        return this;
    }
}
