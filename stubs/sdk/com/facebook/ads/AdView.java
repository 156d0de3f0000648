// Stand-in for Facebook Audience Network (audience-network-sdk, not served here): no ad is ever filled.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** An empty banner view: loadAd always reports AdError.NO_FILL to the listener. */
public class AdView extends FrameLayout implements Ad {
    private boolean destroyed;

    public interface AdViewLoadConfig {
    }

    public interface AdViewLoadConfigBuilder {
        AdViewLoadConfigBuilder withAdListener(AdListener adListener);

        AdViewLoadConfig build();
    }

    private static final class Config implements AdViewLoadConfig, AdViewLoadConfigBuilder {
        AdListener listener;

        @Override
        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        @Override
        public AdViewLoadConfig build() {
            return this;
        }
    }

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new Config();
    }

    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config instanceof Config ? ((Config) config).listener : null;
        if (listener == null) return;
        // Posts NO_FILL to the main thread instead of requesting a banner as the SDK does;
        // placementId and adSize are ignored.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) listener.onError(this, AdError.NO_FILL);
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
