/*
 * Abstract holder whose subclasses expose a non-null list of JsonSerializable profiles.
 */
package auth.credential;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class ProviderList {
    @NonNull
    public abstract List<JsonSerializable> getProfiles();
}
