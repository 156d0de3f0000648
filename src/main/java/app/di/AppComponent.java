package app.di;

import android.content.Context;

import javax.inject.Singleton;

import app.network.ApiRepository;
import app.prefs.storage.SharePrefStorage;
import settings.Preferences;

/**
 * Provides the app-wide storage, network and preference services.
 */
@Singleton
public interface AppComponent {

    SharePrefStorage getDatabaseService();

    ApiRepository getApiService();

    Preferences getPreferences();

    // Factory to create instances of AppComponent
    interface Factory {
        /**
         * The Context is supplied once, when the component is built.
         */
        AppComponent create(Context context);
    }
}
