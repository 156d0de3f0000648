/*
 * Shows the banner container once an AdMob banner has loaded, then runs the optional callback; a
 * failed load leaves the container as it was.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener

class AdMobBannerListener(
    private val container: ViewGroup,
    private val onFinished: (() -> Unit)?,
) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        container.visibility = View.VISIBLE
        onFinished?.invoke()
    }
}
