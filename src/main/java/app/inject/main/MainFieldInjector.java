package app.inject.main;

import com.ixnedex.peliculas.online.ui.main.MainActivity;

import app.cache.CacheManager;
import app.prefs.storage.SharedPrefStorage;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.di.MainComponent;
import app.viewmodel.MovieLinkViewModel;

/**
 * Static setters that write injected values straight into MainActivity fields. setBillingClient
 * stores the CacheManager in cacheManager, and setUserPreferences stores the MovieLinkViewModel in
 * openMovieViewModel.
 */
public final class MainFieldInjector {
    public static void setBillingClient(MainActivity activity, CacheManager value) {
        activity.cacheManager = value;
    }

    public static void setAdManager(MainActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setDataSource(MainActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    public static void setUserPreferences(MainActivity activity, MovieLinkViewModel value) {
        activity.openMovieViewModel = value;
    }

    public static void setSession(MainActivity activity, SharedPrefStorage value) {
        activity.sharePrefStorage = value;
    }

    public static void setNetworkHelper(MainActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
