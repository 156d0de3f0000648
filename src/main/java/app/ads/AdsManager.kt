/*
 * Drives Facebook Audience Network ads for the shared AdController base: a BANNER_HEIGHT_50
 * banner, one-off interstitials, a reusable loop interstitial, and native ads inflated into a
 * caller's layout. As in the AdMob controller, each load starts only when the network is
 * connected. showInterstitial races its load against a timeout on the base handler. loadAd keeps
 * one loop instance whose dismissal listener first calls the callback stored by
 * showLoopInterstitial and then reloads. Native ads are loaded through the companion object, whose
 * listener hides a placeholder text view and then inflates, binds and registers the ad's views
 * when the ad arrives.
 */
package app.ads

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import app.util.NetworkUtils
import app.util2.DebugLog
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.ixnedex.peliculas.online.R
import java.util.ArrayList

class AdsManager(
    context: Context,
    bannerId: String,
    interstitialId: String,
    testDeviceId: String?,
) : AdController(context, bannerId, interstitialId, null, testDeviceId) {
    /**
     * Set by showLoopInterstitial and run when the loop interstitial is dismissed. It is not cleared
     * afterwards, so it stays until the next showLoopInterstitial.
     */
    private var onDismissed: (() -> Unit)? = null

    /**
     * A non-empty testDeviceId is registered as a test device before any ad is created.
     */
    init {
        if (!TextUtils.isEmpty(testDeviceId)) {
            AdSettings.addTestDevice(testDeviceId)
        }
    }

    /**
     * Current banner; each new banner in setUpBanner destroys the previous one.
     */
    private var banner: AdView? = null
    private var loopBanner: AdView? = null
    /**
     * Rebuilt on each showInterstitial after the last one is destroyed. The timeout destroys it
     * but does not clear the field.
     */
    private var interstitial: InterstitialAd? = null
    /**
     * Created once by loadAd, then loaded again in place on each call and after each dismissal.
     */
    private var loopInterstitial: InterstitialAd? = null

    /**
     * Base cleanup runs first, then every ad object held here is destroyed; exceptions are
     * printed, not rethrown.
     */
    override fun destroy() {
        super.destroy()
        try {
            banner?.destroy()
            loopBanner?.destroy()
            interstitial?.destroy()
            loopInterstitial?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same checks as the AdMob version. With show set, a connected network and an empty
     * container, a fixed BANNER_HEIGHT_50 banner starts loading and the container is hidden until
     * FacebookBannerListener shows it. A null or occupied container is left untouched, and any
     * other case just hides the container.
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
            banner?.destroy()
            banner = AdView(context, bannerId, AdSize.BANNER_HEIGHT_50)
            container.addView(banner)
            banner?.loadAd(
                banner?.buildLoadAdConfig()
                    ?.withAdListener(
                        FacebookBannerListener(
                            container, onFinished
                        )
                    )
                    ?.build()
            )
        } else if (container == null || container.childCount != 0) {
            return
        }
        container?.visibility = View.GONE
    }

    /**
     * Unlike the AdMob version, this does not return early when an instance exists. Each call
     * issues a new loadAd on the same loop instance with a freshly built listener, and offline
     * calls do nothing.
     */
    override fun loadAd() {
        try {
            if (!NetworkUtils.instance.isNetworkConnected(context)) {
                return
            }
            if (loopInterstitial == null) {
                loopInterstitial = InterstitialAd(context, interstitialId)
            }
            loopInterstitial?.loadAd(loopInterstitial?.buildLoadAdConfig()?.withAdListener(object :
                InterstitialAdListener {
                // Load errors are only logged, so showLoopInterstitial later finds nothing loaded
                // and calls its callback at once.
                override fun onError(ad: Ad?, adError: AdError?) {
                    DebugLog.INSTANCE.error("DCM", "=======>showLoopInterstitialAd=$adError")

                }

                override fun onInterstitialDisplayed(ad: Ad?) = Unit

                override fun onInterstitialDismissed(ad: Ad?) {
                    try {
                        // After dismissal the caller's callback runs first. loadAd then reloads
                        // the same instance for the next showLoopInterstitial.
                        if (!isDestroyed && loopInterstitial != null) {
                            onDismissed?.invoke()
                            loadAd()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdLoaded(ad: Ad?) = Unit

                override fun onAdClicked(ad: Ad?) = Unit

                override fun onLoggingImpression(ad: Ad?) = Unit
            })?.withCacheFlags(CacheFlag.ALL)?.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offline, or show = false, calls onFinished at once. Otherwise a new ad loads. An error, or a
     * dismissal after showing, cancels the timeout and calls onFinished. A successful load cancels
     * the timeout and shows the ad. If none of this happens within interstitialTimeoutMs, the
     * timeout destroys the ad and calls onFinished.
     */
    override fun showInterstitial(show: Boolean, onFinished: (() -> Unit)?) {
        if (NetworkUtils.instance.isNetworkConnected(context) && show) {
            // The previous one-off interstitial is destroyed before it is replaced.
            interstitial?.destroy()
            interstitial = InterstitialAd(context, interstitialId)
            interstitial?.loadAd(interstitial?.buildLoadAdConfig()?.withAdListener(object :
                InterstitialAdListener {
                override fun onError(ad: Ad?, adError: AdError?) {
                    DebugLog.INSTANCE.error("DCM", "=======>showInterstitialAd=${adError?.getErrorMessage()}")
                    // removeCallbacksAndMessages(null) clears every pending message on the shared
                    // handler, not only this call's timeout.
                    handler.removeCallbacksAndMessages(null)
                    onFinished?.invoke()
                }

                override fun onInterstitialDisplayed(ad: Ad?) = Unit

                // Runs only after a successful show, since the ad is shown from onAdLoaded.
                override fun onInterstitialDismissed(ad: Ad?) {
                    handler.removeCallbacksAndMessages(null)
                    onFinished?.invoke()
                }

                override fun onAdLoaded(ad: Ad?) {
                    handler.removeCallbacksAndMessages(null)
                    try {
                        interstitial?.show()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdClicked(ad: Ad?) = Unit

                override fun onLoggingImpression(ad: Ad?) = Unit
            })?.withCacheFlags(CacheFlag.ALL)?.build())
            //set timeout
            handler.postDelayed({
                interstitial?.destroy()
                onFinished?.invoke()
            }, interstitialTimeoutMs)

        } else {
            onFinished?.invoke()
        }
    }

    /**
     * The callback is stored in onDismissed instead of being given to the ad, because the listener
     * was fixed when loadAd built the load config. It runs at dismissal, or at once when nothing
     * is loaded.
     */
    override fun showLoopInterstitial(onFinished: (() -> Unit)?) {
        val loaded = (loopInterstitial != null && loopInterstitial?.isAdLoaded == true)
        if (loaded) {
            onDismissed = onFinished
            loopInterstitial?.show()
        } else {
            onFinished?.invoke()
        }
    }

    /**
     * Carries everything inflateNativeAd needs, captured when loadNativeAd starts the request.
     */
    private class NativeAdLoadListener(
        private val view: TextView?,
        private val context: Context,
        @LayoutRes private val layoutId: Int,
        private val nativeAdView: NativeAdLayout,
        private val nativeAd: NativeAd,
        private val onViewInflated: ((View) -> Unit)?,
    ) : NativeAdListener {

        /**
         * Errors are ignored, so the placeholder text view stays as it was and nothing is
         * inflated.
         */
        override fun onError(ad: Ad?, adError: AdError?) = Unit

        override fun onAdLoaded(ad: Ad?) {
            try {
                // The placeholder text, if one was given, is hidden only once an ad is available.
                view?.visibility = View.GONE
                inflateNativeAd(
                    context,
                    layoutId,
                    nativeAdView,
                    nativeAd,
                    onViewInflated
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onAdClicked(ad: Ad?) = Unit

        override fun onLoggingImpression(ad: Ad?) = Unit

        override fun onMediaDownloaded(ad: Ad?) = Unit
    }

    companion object AdsManagerImpl {
        /**
         * Inflates layoutId against nativeAdView to get its layout params without attaching, then
         * adds the view explicitly. The root of the layout must be a LinearLayout; otherwise the
         * cast throws and the exception is printed. onViewInflated sees the view before
         * bindNativeAdView fills it.
         */
        private fun inflateNativeAd(
            @NonNull context: Context,
            @LayoutRes layoutId: Int,
            nativeAdView: NativeAdLayout,
            nativeAd: NativeAd,
            onViewInflated: ((View) -> Unit)?,
        ) {
            try {
                // Inflate a layout and add it to the native ad view.
                val inflater = LayoutInflater.from(context)
                val adView = inflater.inflate(
                    layoutId,
                    nativeAdView,
                    false
                ) as LinearLayout
                nativeAdView.addView(adView)
                onViewInflated?.invoke(adView)
                bindNativeAdView(context, nativeAdView, adView, nativeAd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The layout must contain every id looked up below. A missing one throws, and the catch
         * prints it, leaving the ad unbound. The ad is unregistered first so any earlier view
         * registration is dropped before the new views are registered.
         */
        private fun bindNativeAdView(
            @NonNull context: Context,
            nativeAdLayout: NativeAdLayout,
            adView: LinearLayout,
            nativeAd: NativeAd,
        ) {
            try {
                val color = ContextCompat.getColor(context, R.color.ads_choice_icon_color)
                nativeAd.unregisterView()

                // Add the AdOptionsView
                val adChoicesContainer: LinearLayout = adView.findViewById(R.id.ad_choices_container)
                val adOptionsView = AdOptionsView(context, nativeAd, nativeAdLayout)
                adOptionsView.setIconColor(color)
                // Clearing first keeps a single AdOptionsView at index 0 when binding runs again
                // on the same view.
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)

                // Create native UI using the ad metadata.
                val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title)
                val nativeAdMedia: MediaView = adView.findViewById(R.id.native_ad_media)
                val nativeAdSocialContext: TextView = adView.findViewById(R.id.native_ad_social_context)
                val nativeAdBody: TextView = adView.findViewById(R.id.native_ad_body)
                val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label)
                val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)

                // Set the Text.
                nativeAdTitle.text = nativeAd.advertiserName
                nativeAdBody.text = nativeAd.adBodyText
                nativeAdSocialContext.text = nativeAd.adSocialContext
                // INVISIBLE rather than GONE keeps the button's space in the layout when there is
                // no call to action.
                nativeAdCallToAction.visibility =
                    if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdCallToAction.text = nativeAd.adCallToAction
                sponsoredLabel.text = nativeAd.sponsoredTranslation

                // Register the Title and CTA button to listen for clicks.
                val clickableViews = ArrayList<View>()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)
                nativeAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    clickableViews
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Starts loading and returns the NativeAd at once, before it has loaded; inflation happens
         * later in NativeAdLoadListener. Nothing here destroys the returned ad, so it stays with
         * the caller. The optional view is a placeholder that is hidden on success.
         */
        fun loadNativeAd(
            @NonNull context: Context,
            @LayoutRes layoutId: Int,
            nativeAdId: String,
            nativeAdLayout: NativeAdLayout,
            view: TextView? = null,
            onViewInflated: ((View) -> Unit)? = null,
        ): NativeAd {
            val mNativeAd = NativeAd(context, nativeAdId)
            mNativeAd.loadAd(
                mNativeAd.buildLoadAdConfig()
                    .withAdListener(
                        NativeAdLoadListener(
                            view,
                            context,
                            layoutId,
                            nativeAdLayout,
                            mNativeAd,
                            onViewInflated
                        )
                    )
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                    .build()
            )
            return mNativeAd
        }
    }
}
