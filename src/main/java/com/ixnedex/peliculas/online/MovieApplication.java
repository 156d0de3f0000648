package com.ixnedex.peliculas.online;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.ixnedex.peliculas.online.di.component.AppComponent;
import com.ixnedex.peliculas.online.di.component.ComponentFactory;

import f.f.j_2;
import f.i.d.s.h_2;
import f.k.t1;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class MovieApplication extends MultiDexApplication {

    public final Lazy<AppComponent> component = LazyKt.lazy(new Function0<AppComponent>() {

        @Override
        public final AppComponent invoke() {
            return createComponent();
        }
    });

    public final AppComponent getComponent() {
        return component.getValue();
    }

    public AppComponent createComponent() {
        AppComponent.Builder builder = ComponentFactory.builder();
        Context applicationContext = getApplicationContext();
        return builder.create(applicationContext);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        h_2.c().i(true);
        j_2.D(true);
        j_2.c();
        j_2.E(true);
        j_2.C(true);

        t1.p builder = t1.p1(this);
        builder.a(t1.b0.Notification);
        builder.c(true);
        builder.b();

        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds.buildInitSettings(this)
                    .withInitListener(EmptyInitListener.INSTANCE)
                    .initialize();
        }

        com.facebook.appevents.g_2.a(this);

        l.a.a.a.a.a(this);
    }
}
