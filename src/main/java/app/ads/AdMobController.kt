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
import f.i.b.c.a.c
import f.i.b.c.a.e
import f.i.b.c.a.f_2
import f.i.b.c.a.h_2
import f.i.b.c.a.l_2
import f.i.b.c.a.o
import f.i.b.c.a.r

/**
 * Both ad types keep a separate one-off instance and a reused "loop" instance, so a one-off show
 * never disturbs the preloaded one.
 */
class AdMobController(
    context: Context,
    bannerId: String,
    interstitialId: String,
    extraId: String?,
) : AdController(context, bannerId, interstitialId, extraId = extraId) {
    private var banner: h_2? = null
    private var interstitial: l_2? = null
    private var loopInterstitial: l_2? = null
    private var loopBanner: h_2? = null
    /**
     * Width is converted to dp. For example, 1080 px at density 2.75 gives 392 (truncated). A
     * non-Activity context yields null, so the caller falls back.
     */
    private fun getAdSize(): f_2? {
        if (context is Activity) {
            val display = (context as Activity).windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density
            val adWidth = (widthPixels / density).toInt()
            return f_2.a(context, adWidth)
        }
        return null
    }

    fun initialize(appId: String) {
        o.a(context, appId)
        val configuration = r.a()
            .b(listOf(extraId.orEmpty()))
            .a()
        o.c(configuration)
    }

    override fun destroy() {
        super.destroy()
        try {
            banner?.a()
            loopBanner?.a()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUpBanner(
        container: ViewGroup?,
        show: Boolean,
        onFinished: (() -> Unit)?,
    ) {
        // When a banner is created, the code falls through to hide the container. The listener
        // shows it again later.
        if (show && NetworkUtils.isNetworkConnected(
                context
            ) && container != null && container.childCount == 0
        ) {
            // Called on any previous banner before it is replaced.
            banner?.a()
            banner = h_2(context)
            banner?.adUnitId = bannerId
            val adSize = getAdSize()
            // Falls back to f_2.m when no Activity width is available or the computed size equals
            // f_2.o.
            banner?.adSize = adSize.takeIf {
                it != null && it != f_2.o
            } ?: f_2.m
            container.addView(banner)
            banner?.adListener = AdMobBannerListener(container, onFinished)
            val adRequest = buildAdRequest(context, extraId)
            // A null request means consent lookup failed; the view stays attached but nothing is
            // requested.
            if (adRequest != null) {
                banner?.b(adRequest)
            }
        } else if (container == null || container.childCount != 0) {
            return
        }
        container?.visibility = View.GONE
    }

    override fun loadAd() {
        try {
            // At most one loop interstitial is ever created; later calls return early and rely on
            // onAdFinished to request again.
            if (!NetworkUtils.isNetworkConnected(context) || loopInterstitial != null) {
                return
            }
            loopInterstitial = l_2(context.applicationContext)
            loopInterstitial?.f(interstitialId)
            val adRequest = buildAdRequest(context, extraId)
            if (adRequest != null) {
                loopInterstitial?.c(adRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showInterstitial(show: Boolean, onFinished: (() -> Unit)?) {
        if (NetworkUtils.isNetworkConnected(context) && show) {
            interstitial = l_2(context.applicationContext)
            interstitial?.f(interstitialId)
            // Both H and P clear every pending callback on the shared handler, not just this
            // timeout.
            interstitial?.d(object : c() {
                override fun x() {
                    super.x()
                    onFinished?.invoke()
                }

                override fun H(errorCode: Int) {
                    super.H(errorCode)
                    handler.removeCallbacksAndMessages(null)
                    onFinished?.invoke()
                }

                override fun P() {
                    super.P()
                    handler.removeCallbacksAndMessages(null)
                    try {
                        interstitial?.i()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
            val adRequest: e? =
                buildAdRequest(context, extraId)
            if (adRequest != null) {
                interstitial?.c(adRequest)
            }
            // Runs after refreshIntervalMs unless H or P removed it first. It detaches the
            // listener and drops the instance so a late load does nothing.
            handler.postDelayed({
                interstitial?.d(null)
                interstitial = null
                onFinished?.invoke()
            }, refreshIntervalMs)
        } else {
            onFinished?.invoke()
        }
    }

    override fun onAdFinished(onFinished: (() -> Unit)?) {
        // Only b() returning true counts as ready; otherwise onFinished runs at once.
        val hasAd = loopInterstitial != null && loopInterstitial?.b() == true
        if (hasAd) {
            loopInterstitial?.d(object : c() {
                override fun x() {
                    super.x()
                    try {
                        // A new request is made on the same instance. onFinished runs only if that
                        // request could be built and the controller is not destroyed.
                        if (!isDestroyed && loopInterstitial != null) {
                            val adRequest =
                                buildAdRequest(context, extraId)
                            if (adRequest != null) {
                                loopInterstitial?.c(adRequest)
                            } else {
                                return
                            }
                            onFinished?.invoke()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            loopInterstitial?.i()
        } else {
            onFinished?.invoke()
        }
    }

    companion object {
        fun buildAdRequest(
            context: Context?,
            extraId: String?,
        ): e? {
            try {

                val consentInformation = ConsentInformation.getInstance(context)
                val consentStatus = consentInformation.consentStatus
                val extras = Bundle()

                // Non-personalized consent is passed to the adapter as "npa" = "1"; any other
                // status sends empty extras.
                if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                    extras.putString("npa", "1")
                }

                return e.a().b(
                    AdMobAdapter::class.java,
                    extras
                ).d()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }
    }
}
