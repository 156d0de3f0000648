/*
 * Each setter assigns its argument to one ProfileActivity field with no checks. Besides the dialog
 * manager, main component, preference storage and view-model factory, it sets a chat view model
 * for the profile screen and a root cache directory. Any value passed, null included, overwrites
 * the field.
 */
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
 */
public final class ProfileFieldInjector {
    public static void setDialogManager(ProfileActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setMainComponent(ProfileActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    /**
     * A ChatViewModel is what gets stored in profileViewModel.
     */
    public static void setProfileViewModel(ProfileActivity activity, ChatViewModel value) {
        activity.profileViewModel = value;
    }

    /**
     * Stores the CacheDirectory handed in as the activity's root cache directory.
     */
    public static void setRootCacheDirectory(ProfileActivity activity, CacheDirectory value) {
        activity.rootCacheDirectory = value;
    }

    public static void setSharedPrefStorage(ProfileActivity activity, SharedPrefStorage value) {
        activity.sharedPrefStorage = value;
    }

    public static void setViewModelFactory(ProfileActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
