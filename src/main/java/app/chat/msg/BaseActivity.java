/*
 * Picks banner and interstitial unit ids from a string resource that names the ad network, builds
 * an ad controller through a factory when the UI is set up, and then attaches the banner and loads
 * ads each time the network becomes available. The controller stays absent until loadAds has run,
 * and until then every ad path is skipped by a null check. showAdEveryNth limits interstitials to
 * certain list positions. Subclasses supply the banner container and react to a loaded banner
 * through two overridable hooks.
 */
package app.chat.msg;

import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.ixnedex.peliculas.online.R;

import app.ads.AdController;
import app.util.NetworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class BaseActivity extends BaseActivity3 {
    /**
     * Holds whatever createAdContainer returned, which is null unless a subclass overrides it, and
     * is passed to setUpBanner as is.
     */
    public RelativeLayout adContainer;

    @Override
    public void setUpUI() {
        super.setUpUI();
        loadAds();
    }

    public final void loadAds() {
        adContainer = createAdContainer();
        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");
        final String adTypes = getString(R.string.ad_types);
        Intrinsics.checkExpressionValueIsNotNull(adTypes, "getString(R.string.ad_types)");
        // Any value other than "admob" selects the Facebook ids, the Facebook test device and a
        // null app id, so "facebook" or a misspelled value both resolve to
        // R.string.facebook_banner.
        int resBannerId = Intrinsics.areEqual(adTypes, "admob") ?
                R.string.admob_banner_id : R.string.facebook_banner;
        int resInterstitialId = Intrinsics.areEqual(adTypes, "admob") ?
                R.string.admob_splash_interstitial_id : R.string.facebook_interstitial;
        String testDeviceId = Intrinsics.areEqual(adTypes, "admob") ? "YOUR_ADMOB_TEST_DEVICE_ID"
                : "YOUR_FACEBOOK_TEST_DEVICE_ID";
        String appId = Intrinsics.areEqual(adTypes, "admob") ? getString(R.string.admob_app_id) : null;
        AdController.Factory factory = AdController.factory;
        String bannerId = getString(resBannerId);
        Intrinsics.checkExpressionValueIsNotNull(bannerId, "getString(resBannerId)");
        String interstitialId = getString(resInterstitialId);
        Intrinsics.checkExpressionValueIsNotNull(interstitialId, "getString(resInterstitialId)");
        // The controller stored here is read back through getAdController by onNetworkAvailable
        // and showAdEveryNth.
        setAdController(factory.createAd(this, adTypes, bannerId, interstitialId, appId, testDeviceId));
    }

    @Nullable
    public RelativeLayout createAdContainer() {
        return null;
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // The banner and its load callback are set up before loadAd is called, and the controller
        // is read again before each call.
        AdController adController = getAdController();
        if (adController != null) {
            adController.setUpBanner(adContainer, true, new AdDismissAction() );
        }
        adController = getAdController();
        if (adController != null) {
            adController.loadAd();
        }
    }

    /**
     * The listener runs at once when offline, when nth is zero or less, or when index is not a
     * multiple of nth. For example, nth 3 routes index 0, 3 and 6 to the ad controller. With no
     * ad controller, the listener is never run.
     */
    public final void showAdEveryNth(int index, int nth, Function0<Unit> listener) {
        if (!NetworkUtils.instance.isNetworkConnected(this) || nth <= 0 || (index % nth) != 0) {
            if (listener != null) {
                listener.invoke();
            }
        } else {
            AdController adController = getAdController();
            if (adController != null) {
                // The listener goes to the controller, so when it runs depends on the controller
                // rather than on this method.
                adController.showLoopInterstitial(listener);
            }
        }
    }

    /**
     * Passed to setUpBanner as its callback, which runs when the banner loads, and forwards to
     * onBannerLoaded.
     */
    private final class AdDismissAction extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public Unit invoke() {
            notifyBannerLoaded();
            return Unit.INSTANCE;
        }

        AdDismissAction() {
            super(0);
        }

        public final void notifyBannerLoaded() {
            onBannerLoaded();
        }
    }

    /**
     * Empty hook that subclasses can override to act once the banner reports that it has loaded.
     */
    public void onBannerLoaded() {
    }
}
