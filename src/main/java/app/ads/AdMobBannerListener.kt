package app.ads

import android.view.View
import android.view.ViewGroup
import f.i.b.c.a.c

class AdMobBannerListener(
    private val container: ViewGroup,
    private val onFinished: (() -> Unit)?,
) : c() {

    /**
     * Reverses the GONE set by setUpBanner, then hands control back through onFinished.
     */
    override fun P() {
        super.P()
        container.visibility = View.VISIBLE
        onFinished?.invoke()
    }
}
