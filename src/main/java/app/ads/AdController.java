/*
 * Abstract base for ad providers that holds banner and interstitial ids, an optional test device
 * id, a Handler and an interstitial timeout, while subclasses load and show the ads. The nested
 * Factory picks a concrete controller from a type string. "admob" builds AdMobController and
 * initializes it with an app id, "facebook" builds AdsManager, and any other string yields null.
 * destroy() marks the controller destroyed and clears the shared Handler, so work that subclasses
 * posted through it does not run afterwards.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdController {

    /**
     * Shared stateless factory; createAd is the way to build a controller.
     */
    public static final Factory factory = new Factory(null);
    public Context context;
    public String bannerId;
    public String interstitialId;
    public String testDeviceId;
    public Handler handler;
    public long interstitialTimeoutMs;
    /**
     * Set by destroy() and never cleared in this class.
     */
    public boolean destroyed;

    public final Context getContext() {
        return this.context;
    }

    public final String getBannerId() {
        return this.bannerId;
    }

    public final String getInterstitialId() {
        return this.interstitialId;
    }

    public final String getTestDeviceId() {
        return this.testDeviceId;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final long getInterstitialTimeoutMs() {
        return this.interstitialTimeoutMs;
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Bit 4 of the mask drops the third argument, so setUpBanner gets a null onFinished. A
     * non-null superMarker always throws.
     */
    public static void setUpBanner$default(AdController controller, ViewGroup bannerLayout, boolean show, Function0 onFinished, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setUpBanner");
        } else {
            if ((mask & 4) != 0) {
                onFinished = (Function0) null;
            }

            controller.setUpBanner(bannerLayout, show, onFinished);
        }
    }

    public abstract void setUpBanner(ViewGroup bannerLayout, boolean show, Function0<Unit> onFinished);

    /**
     * Passing null to removeCallbacksAndMessages drops every pending callback and message on this
     * handler. Subclasses that override destroy need to call this to keep that behaviour.
     */
    public void destroy() {
        this.destroyed = true;
        this.handler.removeCallbacksAndMessages((Object) null);
    }


    public abstract void loadAd();

    public abstract void showInterstitial(boolean show, Function0<Unit> onFinished);

    public abstract void showLoopInterstitial(Function0<Unit> onFinished);

    public AdController(Context context, String bannerId, String interstitialId, String uId, String testDeviceId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(bannerId, "bannerId");
        Intrinsics.checkParameterIsNotNull(interstitialId, "interstitialId");

        this.context = context;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.testDeviceId = testDeviceId;
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, normally the main thread.
        this.handler = new Handler();
        // 15000 ms is 15 seconds, exposed through getInterstitialTimeoutMs().
        this.interstitialTimeoutMs = 15000;
    }

    // Default-arguments constructor: bits 8 and 16 of the mask drop the last two ids
    public AdController(Context context, String bannerId, String interstitialId, String uId, String testDeviceId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 24 (8 plus 16) passes null for both uId and testDeviceId.
        this(context, bannerId, interstitialId, (mask & 8) != 0 ? null : uId, (mask & 16) != 0 ? null : testDeviceId);
    }

    public static final class Factory {
        public final AdController createAd(Context context, String adsType, String bannerId, String interstitialId, String admobAppId, String testDeviceId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(adsType, "adsType");
            Intrinsics.checkParameterIsNotNull(bannerId, "bannerId");
            Intrinsics.checkParameterIsNotNull(interstitialId, "interstitialId");
            AdController result;
            // Each case compares hashCode first and confirms with equals, since different strings
            // can share a hash. A hash match whose equals check fails leaves the switch and
            // reaches the null result.
            switch (adsType.hashCode()) {
                default:
                    break;
                case 92668925:
                    if (adsType.equals("admob")) {
                        AdMobController adMobController = new AdMobController(context, bannerId, interstitialId, testDeviceId);
                        // The "admob" path needs admobAppId and throws when it is null; it is
                        // passed to initialize() before the controller is returned.
                        if (admobAppId == null) {
                            Intrinsics.throwNpe();
                        }

                        adMobController.initialize(admobAppId);
                        return adMobController;
                    }
                    break;
                case 497130182:
                    if (adsType.equals("facebook")) {
                        // "facebook" maps to AdsManager, which gets no further setup here.
                        AdsManager adsManager = new AdsManager(context, bannerId, interstitialId, testDeviceId);
                        result = adsManager;
                        return result;
                    }
            }

            // Unknown types return null, including case variants, because equals is
            // case-sensitive, so callers must check the result.
            result = null;
            return result;
        }

        public Factory() {
        }

        /**
         * Marker overload used by the static factory field; it only delegates.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
