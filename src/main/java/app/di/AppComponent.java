/*
 * Declares an application-wide singleton component that exposes shared preference storage, the API
 * repository and a builder for the activity-level component. Its nested Factory creates it from a
 * Context.
 */
package app.di;

import android.content.Context;

import javax.inject.Singleton;

import app.network.ApiRepository;
import app.prefs.storage.SharedPrefStorage;

@Singleton
public interface AppComponent {

    SharedPrefStorage getSharedPrefStorage();

    ApiRepository getApiRepository();

    MainComponent.ActivityInjectorBuilder getActivityInjectorBuilder();

    // Factory to create instances of AppComponent
    interface Factory {
        AppComponent create(Context context);
    }
}
