/*
 * Application class that starts the app's services once per process in onCreate: Firebase Database
 * disk persistence, the Facebook SDK with app event logging, OneSignal push, Audience Network ads
 * and Joda time zone data. It serves as WorkManager's configuration provider with default
 * settings. It also holds the dependency graph, which is built lazily the first time getComponent
 * is called.
 */
package com.ixnedex.peliculas.online;

import android.content.Context;

import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.database.FirebaseDatabase;
import com.onesignal.OneSignal;

import app.di.AppComponent;
import app.di.AppComponentImpl;

import net.danlew.android.joda.JodaTimeAndroid;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class MovieApplication extends MultiDexApplication implements Configuration.Provider {

    /**
     * kotlin's lazy with no mode argument is synchronized, so createComponent runs at most once
     * even when threads race on the first access.
     */
    public final Lazy<AppComponent> component = LazyKt.lazy(new Function0<AppComponent>() {

        @Override
        public final AppComponent invoke() {
            return createComponent();
        }
    });

    public final AppComponent getComponent() {
        return component.getValue();
    }

    /** WorkManager starts on demand with this (PushMessagingService enqueues its worker through it). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public AppComponent createComponent() {
        // The factory receives the application context, not this object, so the graph can hold
        // that context for the process lifetime.
        AppComponent.Factory builder = AppComponentImpl.builder();
        Context applicationContext = getApplicationContext();
        return builder.create(applicationContext);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Persistence has to be enabled before any other use of this FirebaseDatabase instance,
        // because Firebase throws if it is enabled after the database is in use, so this call
        // comes first.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        // On a device facebook-core's FacebookInitProvider has done this before onCreate; Robolectric
        // runs no manifest provider before Application.onCreate. A second call does nothing.
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setAutoInitEnabled(true);
        // fullyInitialize and the flag setters come after sdkInitialize, so they act on an SDK
        // that already has a context.
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        // Incoming notifications are shown as system notifications even while the app is in the
        // foreground, and the device is unsubscribed when the user disables notifications.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        // The guard avoids starting Audience Network a second time, and the listener discards the
        // result.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds.buildInitSettings(this)
                    .withInitListener(EmptyInitListener.INSTANCE)
                    .initialize();
        }

        AppEventsLogger.activateApp(this);

        // Loads the time zone data Joda-Time needs before any date code runs.
        JodaTimeAndroid.init(this);
    }
}
