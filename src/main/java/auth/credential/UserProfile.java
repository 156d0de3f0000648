/*
 * Abstract user model that extends a and implements UserInfo. Subclasses supply identity fields,
 * provider lists, metadata, a copy operation and a settable last credential of type sl.
 */
package auth.credential;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.i.b.c.e.p.t.a;
import app.auth.phone.sl;

import java.util.List;

public abstract class UserProfile extends a implements UserInfo {
    @Nullable
    public abstract List<String> getProviderData() ;
    /**
     * Takes the new provider list and returns a non-null UserProfile; whether that is this
     * instance or a new one is left to the subclass.
     */
    @NonNull
    public abstract UserProfile withProviders(@NonNull List<? extends UserInfo> list);
    public abstract boolean isAnonymous();

    public abstract UserProfile copy();
    @NonNull
    public abstract ProviderList getMetadata();
    @NonNull
    public abstract sl getLastCredential();
    /**
     * Pairs with getLastCredential, and both sides of the pair are annotated non-null.
     */
    public abstract void setLastCredential(@NonNull sl verifiedCredential);
    @NonNull
    public abstract String getUid();
    @NonNull
    public abstract String getEmail();
    public abstract void setProviderData(List<JsonSerializable> jsonSerializableArrayList);

    @Nullable
    public abstract String getProviderId();
    @NonNull
    public abstract String getDisplayName();

    @NonNull
    public abstract List<? extends UserInfo> getProviders();

}
