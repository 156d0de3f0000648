/*
 * Stores the signed-in user's identity in a key-value preference store and answers whether a
 * session exists and whether a stamped cache has aged out. Every method passes through to the
 * SharePrefs received at injection. saveUser writes the user keys, clearUser blanks them, and
 * isLoggedIn reads three of them back. Equality and hashing depend on that store alone.
 */
package app.prefs.storage;

import com.weldetra.data.model.UserModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SharedPrefStorage {

    public final SharePrefs sharePrefs;

    public final void saveUser(UserModel userModel) {

        // An exception in any put stops the remaining writes and is only printed, so keys written
        // before it stay saved.
        Intrinsics.checkNotNullParameter(userModel, "userModel");

        try {

            this.sharePrefs.put("id", userModel.getId() );

            this.sharePrefs.put("user_token", userModel.getUserToken());

            this.sharePrefs.put("user_email", userModel.getUserEmail());

            // Removed on save, whereas clearUser sets it to 0.
            this.remove("pivot_check_user");

            // Name, avatar and address are written only when present, so a missing one leaves any
            // earlier stored value in place.
            if (userModel.getName() != null) {
                String name = userModel.getName();
                if (name == null) {
                    Intrinsics.throwNpe();
                }

                this.sharePrefs.put("user_name", name);
            }

            if (userModel.getImg() != null) {
                String img = userModel.getImg();
                if (img == null) {
                    Intrinsics.throwNpe();
                }

                // An empty avatar string is skipped as well, so an empty value never replaces a
                // stored avatar here.
                if (img.length() > 0) {
                    String avatar = userModel.getImg();
                    if (avatar == null) {
                        Intrinsics.throwNpe();
                    }

                    this.sharePrefs.put("user_avatar", avatar);
                }
            }

            if (userModel.getUserAddress() != null) {
                this.sharePrefs.put("user_address", userModel.getUserAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearUser() {

        try {
            // Values are overwritten rather than removed, so isLoggedIn reads back 0 and empty
            // strings and reports false.
            sharePrefs.put("id", 0L );
            sharePrefs.put("pivot_check_user", 0L );
            sharePrefs.put("user_name", "");
            sharePrefs.put("user_token", "");
            sharePrefs.put("user_email", "");
            sharePrefs.put("user_avatar", "");
            sharePrefs.put("user_address", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final boolean isLoggedIn() {

        long id = ((Number) read("id", Reflection.getOrCreateKotlinClass(long.class) )).longValue();

        String userToken = (String) read("user_token", Reflection.getOrCreateKotlinClass(String.class) );
        String email = (String) read("user_email", Reflection.getOrCreateKotlinClass(String.class) );

        // All three conditions must hold: id 42 with token "abc" and a non-empty email gives true,
        // while id 42 with an empty token gives false.
        return id > 0 && userToken.length() > 0 && email.length() > 0;

    }

    @Inject
    public SharedPrefStorage(SharePrefs sharePrefs) {
        super();

        Intrinsics.checkNotNullParameter(sharePrefs, "sharePrefs");

        this.sharePrefs = sharePrefs;
    }

    public final <T> void put(String key, T value) {

        Intrinsics.checkNotNullParameter(key, "key");

        sharePrefs.put(key, value);
    }

    public final boolean putLong(String key, long value) {

        Intrinsics.checkNotNullParameter(key, "key");

        // Returns whatever SharePrefs.putLong reports.
        return sharePrefs.putLong(key, value);
    }

    public final void remove(String key) {

        Intrinsics.checkNotNullParameter(key, "key");

        this.sharePrefs.remove(key);
    }

    public final <T> T read(String key, KClass<T> type) {

        Intrinsics.checkNotNullParameter(key, "key");

        Intrinsics.checkNotNullParameter(type, "type");

        return this.sharePrefs.read(key, type);
    }

    /**
     * True when the time stamped under key is unset (0) or older than expiredTime ms; callers
     * stamp the key with the current time once the cached work is done.
     */
    public final boolean isCacheExpired(String key, long expiredTime) {
        // With the key stamped at 1000, now at 4000 and expiredTime 3000, 4000 - 1000 = 3000 >=
        // 3000, so the cache counts as expired.
        long time = ((Number) read(key, Reflection.getOrCreateKotlinClass(long.class))).longValue();
        return time <= 0 || System.currentTimeMillis() - time >= expiredTime;
    }

    public String toString() {
        return "SharedPrefStorage(sharePrefs=" + this.sharePrefs + ")";
    }

    public int hashCode() {
        SharePrefs prefs = this.sharePrefs;
        return prefs != null ? prefs.hashCode() : 0;
    }

    /**
     * Two instances are equal exactly when they hold equal SharePrefs, which matches hashCode.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SharedPrefStorage) {
                SharedPrefStorage other = (SharedPrefStorage)o;
                if (Intrinsics.areEqual(this.sharePrefs, other.sharePrefs)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


}
