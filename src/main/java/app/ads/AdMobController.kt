/*
 * Shows AdMob banners and interstitials for the shared AdController base, and starts each load
 * only when the network is connected. Every request comes from buildAdRequest, which marks it
 * non-personalized when consent says so and returns null on failure; nothing is loaded in that
 * case. A one-off interstitial in showInterstitial races a timeout posted on the base class
 * handler, and whichever of load, failure or timeout comes first decides when onFinished runs. The
 * loop interstitial is prepared by loadAd and shown later by showLoopInterstitial, which asks for
 * a new ad after each close.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import app.util.NetworkUtils
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class AdMobController(
    context: Context,
    bannerId: String,
    interstitialId: String,
    testDeviceId: String?,
) : AdController(context, bannerId, interstitialId, null, testDeviceId) {
    /**
     * Current banner. Each setUpBanner that creates a new banner destroys this one, and destroy
     * also destroys it.
     */
    private var banner: AdView? = null
    /**
     * One-off interstitial from the latest showInterstitial call; the timeout sets it back to
     * null.
     */
    private var interstitial: InterstitialAd? = null
    /**
     * Prepared by loadAd and reused by showLoopInterstitial. While it is null, the next loadAd may
     * create a fresh one.
     */
    private var loopInterstitial: InterstitialAd? = null
    private var loopBanner: AdView? = null
    /**
     * Returns the anchored adaptive size for the full screen width in dp, or null when context is
     * not an Activity. The width is pixels divided by density, truncated: 1080 px at density 2.75
     * gives 392 dp.
     */
    private fun getAdSize(): AdSize? {
        if (context is Activity) {
            val display = (context as Activity).windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density
            val adWidth = (widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        }
        return null
    }

    /**
     * Starts the SDK with appId, then installs a request configuration that lists testDeviceId as
     * a test device for the requests that follow.
     */
    fun initialize(appId: String) {
        MobileAds.initialize(context, appId)
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(listOf(testDeviceId.orEmpty()))
            .build()
        MobileAds.setRequestConfiguration(configuration)
    }

    /**
     * Base cleanup runs first, then both banner views are destroyed; any exception is printed
     * rather than thrown. The interstitial instances are not touched here.
     */
    override fun destroy() {
        super.destroy()
        try {
            banner?.destroy()
            loopBanner?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * There are three outcomes. With show set, a connected network and an empty container, a new
     * banner is added and loaded, and the container is hidden until AdMobBannerListener shows it.
     * A null container, or one that already holds a child, is left as it is. Otherwise the empty
     * container is hidden; for example, show = false with an empty container ends in View.GONE.
     */
    override fun setUpBanner(
        container: ViewGroup?,
        show: Boolean,
        onFinished: (() -> Unit)?,
    ) {
        if (show && NetworkUtils.instance.isNetworkConnected(
                context
            ) && container != null && container.childCount == 0
        ) {
            // Any earlier banner is destroyed before the field is overwritten.
            banner?.destroy()
            banner = AdView(context)
            banner?.adUnitId = bannerId
            val adSize = getAdSize()
            // Falls back to AdSize.SMART_BANNER when no Activity width is available or the computed size equals
            // AdSize.INVALID.
            banner?.adSize = adSize.takeIf {
                it != null && it != AdSize.INVALID
            } ?: AdSize.SMART_BANNER
            container.addView(banner)
            // The listener is attached before loadAd so the load result reaches it. If
            // buildAdRequest returns null, nothing is requested and the container stays hidden.
            banner?.adListener = AdMobBannerListener(container, onFinished)
            val adRequest = buildAdRequest(context, testDeviceId)
            if (adRequest != null) {
                banner?.loadAd(adRequest)
            }
        } else if (container == null || container.childCount != 0) {
            return
        }
        // Reached both after starting a load and when show is false or the network is offline with
        // an empty container. A new banner stays hidden here until onAdLoaded makes the container
        // visible.
        container?.visibility = View.GONE
    }

    override fun loadAd() {
        try {
            // At most one loop interstitial lives at a time; later calls return early and rely on
            // showLoopInterstitial to request again. One whose load failed is dropped, so the next call
            // asks again.
            if (!NetworkUtils.instance.isNetworkConnected(context) || loopInterstitial != null) {
                return
            }
            loopInterstitial = InterstitialAd(context.applicationContext)
            loopInterstitial?.setAdUnitId(interstitialId)
            loopInterstitial?.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    loopInterstitial = null
                }
            })
            val adRequest = buildAdRequest(context, testDeviceId)
            if (adRequest != null) {
                loopInterstitial?.loadAd(adRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offline, or show = false, calls onFinished at once. Otherwise three outcomes are possible. A
     * failed load cancels the timeout and calls onFinished. A successful load cancels the timeout,
     * shows the ad and calls onFinished on close. If neither arrives within interstitialTimeoutMs,
     * the timeout calls onFinished. If buildAdRequest returns null, only the timeout path is left.
     */
    override fun showInterstitial(show: Boolean, onFinished: (() -> Unit)?) {
        if (NetworkUtils.instance.isNetworkConnected(context) && show) {
            interstitial = InterstitialAd(context.applicationContext)
            interstitial?.setAdUnitId(interstitialId)
            // Both onAdFailedToLoad and onAdLoaded clear every pending callback on the shared handler, not just this
            // timeout.
            interstitial?.setAdListener(object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    onFinished?.invoke()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    handler.removeCallbacksAndMessages(null)
                    onFinished?.invoke()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    handler.removeCallbacksAndMessages(null)
                    try {
                        interstitial?.show()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
            val adRequest: AdRequest? =
                buildAdRequest(context, testDeviceId)
            if (adRequest != null) {
                interstitial?.loadAd(adRequest)
            }
            // Runs after interstitialTimeoutMs unless onAdFailedToLoad or onAdLoaded removed it first. It detaches the
            // listener and drops the instance so a late load does nothing.
            handler.postDelayed({
                interstitial?.setAdListener(null)
                interstitial = null
                onFinished?.invoke()
            }, interstitialTimeoutMs)
        } else {
            onFinished?.invoke()
        }
    }

    override fun showLoopInterstitial(onFinished: (() -> Unit)?) {
        // Only isLoaded() returning true counts as ready; otherwise onFinished runs at once.
        val hasAd = loopInterstitial != null && loopInterstitial?.isLoaded() == true
        if (hasAd) {
            // Replaces the listener set in loadAd, so from here on only onAdClosed is handled for
            // this instance.
            loopInterstitial?.setAdListener(object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    try {
                        // A new request is made on the same instance when it can be built.
                        // onFinished runs whenever the controller is not destroyed.
                        if (!isDestroyed && loopInterstitial != null) {
                            val adRequest =
                                buildAdRequest(context, testDeviceId)
                            if (adRequest != null) {
                                loopInterstitial?.loadAd(adRequest)
                            }
                            onFinished?.invoke()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            loopInterstitial?.show()
        } else {
            onFinished?.invoke()
        }
    }

    companion object {
        /**
         * Builds a request that carries an AdMob adapter extras bundle. When the consent SDK
         * reports NON_PERSONALIZED, the bundle holds npa = 1; for any other status it is empty.
         * Any exception, such as one raised while reading consent, is printed and null is
         * returned; every caller shown then skips loading.
         */
        fun buildAdRequest(
            context: Context?,
            testDeviceId: String?,
        ): AdRequest? {
            try {

                val consentInformation = ConsentInformation.getInstance(context)
                val consentStatus = consentInformation.consentStatus
                val extras = Bundle()

                if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                    extras.putString("npa", "1")
                }

                return AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    extras
                ).build()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }
    }
}
