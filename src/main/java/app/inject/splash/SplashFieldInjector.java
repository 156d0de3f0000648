/*
 * Static setters that write a dialog manager, the main component and a view-model factory straight
 * into SplashActivity fields, one field per call, with no checks.
 */
package app.inject.splash;

import com.ixnedex.peliculas.online.ui.splash.SplashActivity;

import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.di.MainComponent;

public final class SplashFieldInjector {
    public static void setDialogManager(SplashActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setMainComponent(SplashActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    public static void setViewModelFactory(SplashActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
