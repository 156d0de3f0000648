/*
 * Each setter assigns its argument to one MainActivity field with no checks or ordering rules. The
 * fields are a cache manager, a dialog manager, the main component, a movie-link view model,
 * preference storage and the view-model factory. Any value passed, null included, replaces the
 * current field.
 */
package app.inject.main;

import com.ixnedex.peliculas.online.ui.main.MainActivity;

import app.cache.CacheManager;
import app.prefs.storage.SharedPrefStorage;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.di.MainComponent;
import app.viewmodel.MovieLinkViewModel;

/**
 * Static setters that write injected values straight into MainActivity fields.
 */
public final class MainFieldInjector {
    public static void setCacheManager(MainActivity activity, CacheManager value) {
        activity.cacheManager = value;
    }

    public static void setDialogManager(MainActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setMainComponent(MainActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    /**
     * The MovieLinkViewModel passed here is stored in openMovieViewModel.
     */
    public static void setOpenMovieViewModel(MainActivity activity, MovieLinkViewModel value) {
        activity.openMovieViewModel = value;
    }

    /**
     * Writes the field sharePrefStorage, spelled as the setter is.
     */
    public static void setSharePrefStorage(MainActivity activity, SharedPrefStorage value) {
        activity.sharePrefStorage = value;
    }

    public static void setViewModelFactory(MainActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
