package app.inject.profile;

import com.ixnedex.peliculas.online.ui.profile.ProfileActivity;

import app.cache.CacheDirectory;
import app.prefs.storage.SharedPrefStorage;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.di.MainComponent;
import app.viewmodel.ChatViewModel;

/**
 * Static setters that write injected values straight into ProfileActivity fields.
 * setProfileRepository stores the ChatViewModel in profileViewModel, and setPurchaseHelper stores
 * the CacheDirectory in rootCacheDirectory.
 */
public final class ProfileFieldInjector {
    public static void setAdManager(ProfileActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setDataSource(ProfileActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    public static void setProfileRepository(ProfileActivity activity, ChatViewModel value) {
        activity.profileViewModel = value;
    }

    public static void setPurchaseHelper(ProfileActivity activity, CacheDirectory value) {
        activity.rootCacheDirectory = value;
    }

    public static void setSession(ProfileActivity activity, SharedPrefStorage value) {
        activity.sharedPrefStorage = value;
    }

    public static void setNetworkHelper(ProfileActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
