// Stand-in for Facebook Audience Network (audience-network-sdk, not served here): no ad is ever filled.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Never loaded: loadAd always reports AdError.NO_FILL; every text is null. */
public abstract class NativeAdBase implements Ad {
    private boolean destroyed;

    public enum MediaCacheFlag {
        ALL
    }

    public interface NativeLoadAdConfig {
    }

    public interface NativeAdLoadConfigBuilder {
        NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener);

        NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag mediaCacheFlag);

        NativeLoadAdConfig build();
    }

    private static final class Config implements NativeLoadAdConfig, NativeAdLoadConfigBuilder {
        NativeAdListener listener;

        @Override
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag mediaCacheFlag) {
            // The media cache flag is ignored.
            return this;
        }

        @Override
        public NativeLoadAdConfig build() {
            return this;
        }
    }

    public NativeAdBase(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new Config();
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config instanceof Config ? ((Config) config).listener : null;
        if (listener == null) return;
        // Always posts NO_FILL to the main thread instead of requesting an ad as the SDK does.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) listener.onError(this, AdError.NO_FILL);
        });
    }

    /**
     * Texts are always null here; the SDK returns the loaded ad's texts.
     */
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
