/*
 * Each setter assigns its argument to one ChatHomeActivity field with no checks. The fields cover
 * a private-chat view model, the dialog manager, the main component, preference storage and the
 * view-model factory, and any value passed, null included, overwrites the field.
 */
package app.inject.chathome;

import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity;

import app.prefs.storage.SharedPrefStorage;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.di.MainComponent;
import app.viewmodel.PrivateChatViewModel;

/**
 * Static setters that write injected values straight into ChatHomeActivity fields.
 */
public final class ChatHomeFieldInjector {
    /**
     * The PrivateChatViewModel passed here is stored in the field chatHomeViewModel.
     */
    public static void setChatHomeViewModel(ChatHomeActivity activity, PrivateChatViewModel value) {
        activity.chatHomeViewModel = value;
    }

    public static void setDialogManager(ChatHomeActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setMainComponent(ChatHomeActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    public static void setSharedPrefStorage(ChatHomeActivity activity, SharedPrefStorage value) {
        activity.sharedPrefStorage = value;
    }

    public static void setViewModelFactory(ChatHomeActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
