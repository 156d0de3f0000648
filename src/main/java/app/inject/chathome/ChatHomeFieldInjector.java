package app.inject.chathome;

import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity;

import app.prefs.storage.SharedPrefStorage;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.di.MainComponent;
import app.viewmodel.PrivateChatViewModel;

/**
 * Static setters that write injected values straight into ChatHomeActivity fields. setRepository
 * stores the PrivateChatViewModel in chatHomeViewModel, and setNetworkHelper stores the
 * ViewModelFactory in viewModelFactory.
 */
public final class ChatHomeFieldInjector {
    public static void setRepository(ChatHomeActivity activity, PrivateChatViewModel value) {
        activity.chatHomeViewModel = value;
    }

    public static void setAdManager(ChatHomeActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setDataSource(ChatHomeActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    public static void setSession(ChatHomeActivity activity, SharedPrefStorage value) {
        activity.sharedPrefStorage = value;
    }

    public static void setNetworkHelper(ChatHomeActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
