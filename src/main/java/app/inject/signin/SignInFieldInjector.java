package app.inject.signin;

import com.ixnedex.peliculas.online.ui.signin.SignInActivity;

import app.prefs.storage.SharedPrefStorage;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.di.MainComponent;
import app.viewmodel.SignInViewModel;

/**
 * Static setters that write injected values straight into SignInActivity fields. setAuthRepository
 * stores the SignInViewModel in signInViewModel, and setNetworkHelper writes to viewModelFactory.
 */
public final class SignInFieldInjector {
    public static void setAdManager(SignInActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setDataSource(SignInActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    public static void setSession(SignInActivity activity, SharedPrefStorage value) {
        activity.sharedPrefStorage = value;
    }

    public static void setAuthRepository(SignInActivity activity, SignInViewModel value) {
        activity.signInViewModel = value;
    }

    public static void setNetworkHelper(SignInActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
