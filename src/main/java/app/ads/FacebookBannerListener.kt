/*
 * Completes the Facebook banner load started by AdsManager.setUpBanner. On success it makes the
 * container visible and runs the optional callback; on error it only logs, so the container stays
 * hidden and the callback does not run.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import app.util2.DebugLog

class FacebookBannerListener(
    private val container: ViewGroup,
    private val onFinished: (() -> Unit)?,
) : AdListener {

    override fun onError(ad: Ad?, adError: AdError) {
        DebugLog.INSTANCE.error("DCM", "=======>setUpBanner=" + adError.getErrorMessage())
    }

    override fun onAdLoaded(ad: Ad?) {
        container.visibility = View.VISIBLE
        onFinished?.invoke()
    }

    override fun onAdClicked(ad: Ad?) = Unit

    override fun onLoggingImpression(ad: Ad?) = Unit
}
