/*
 * Each setter assigns its argument to one SignInActivity field with no checks. The fields are the
 * dialog manager, the main component, preference storage, a sign-in view model and the view-model
 * factory, and any value passed, null included, replaces the field.
 */
package app.inject.signin;

import com.ixnedex.peliculas.online.ui.signin.SignInActivity;

import app.prefs.storage.SharedPrefStorage;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.di.MainComponent;
import app.viewmodel.SignInViewModel;

/**
 * Static setters that write injected values straight into SignInActivity fields.
 */
public final class SignInFieldInjector {
    public static void setDialogManager(SignInActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setMainComponent(SignInActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    public static void setSharedPrefStorage(SignInActivity activity, SharedPrefStorage value) {
        activity.sharedPrefStorage = value;
    }

    /**
     * Sets the sign-in view model field from the value passed in.
     */
    public static void setSignInViewModel(SignInActivity activity, SignInViewModel value) {
        activity.signInViewModel = value;
    }

    public static void setViewModelFactory(SignInActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
