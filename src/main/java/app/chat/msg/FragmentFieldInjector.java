/*
 * Static setters that write a dialog manager, a main component, shared preference storage and a
 * view-model factory directly into the fields of a BaseChatMsgActivity. Each call sets one field
 * with no checks, so any value passed, null included, is stored as is.
 */
package app.chat.msg;

import app.prefs.storage.SharedPrefStorage;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.di.MainComponent;

public final class FragmentFieldInjector {
    public static void setDialogManager(BaseChatMsgActivity activity, DialogManager value) {
        activity.dialogManager = value;
    }

    public static void setMainComponent(BaseChatMsgActivity activity, MainComponent value) {
        activity.mainComponent = value;
    }

    public static void setSharedPrefStorage(BaseChatMsgActivity activity, SharedPrefStorage value) {
        activity.sharedPrefStorage = value;
    }

    public static void setViewModelFactory(BaseChatMsgActivity activity, ViewModelFactory value) {
        activity.viewModelFactory = value;
    }
}
