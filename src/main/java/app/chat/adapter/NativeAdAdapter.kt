/*
 * Adds native ad cells to a BaseAdapter list. Models flagged isNativeAds get view type -3, which
 * builds an AdsViewHolder from item_native_ads instead of the subclass layout. When such a holder
 * is bound, bindNativeAd loads the ad through AdsManager only if the model has none. The ad and
 * its rendered view are then kept on the model, so a later bind reuses them. Subclasses provide
 * the ad layout and key.
 */
package app.chat.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsManager
import app.adapter.BaseAdapter
import com.ixnedex.peliculas.online.R
import com.weldetra.data.model.BaseNativeModel

abstract class NativeAdAdapter<T : BaseNativeModel>(
    context: Context,
    list: ArrayList<T>?,
    addView: View?
) : BaseAdapter<T>(context, list, addView, null) {
    // View types: -1 header, -2 footer, -3 native ad
    override fun getItemViewType(position: Int): Int {
        if (hasHeader() && position == 0) {
            return -1
        }
        // The footer check runs before the list lookup, so the footer position never indexes
        // items.
        if (hasFooter() && position == itemCount - 1) {
            return -2
        }
        // Stays null only when items is null or holds a null entry, and then the base view type is
        // returned.
        var model: BaseNativeModel? = null
        // With a header, position 0 is the header, so the list index is one less; position 3 reads
        // items[2].
        if (position > 0 && hasHeader()) {
            model = items?.get(position - 1)
        } else if (!hasHeader()) {
            model = items?.get(position)
        }
        return if (model != null && model.isNativeAds) {
            -3
        } else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == -3) {
            val mNativeAds = inflater.inflate(R.layout.item_native_ads, parent, false)
            return AdsViewHolder(mNativeAds)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun bindOtherViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdsViewHolder) {
            bindNativeAd(items!![position], holder)
        }
        // super still runs for every holder, including ad holders after their ad is bound.
        super.bindOtherViewHolder(holder, position)
    }

    @LayoutRes
    abstract fun getNativeAdLayoutId(): Int
    abstract fun getNativeAdKey(): String

    fun bindNativeAd(model: T, holder: AdsViewHolder) {
        val adLayout = holder.adLayout
        // Clearing the container first stops a recycled holder from stacking a second ad on top of
        // the old one.
        adLayout.removeAllViews()
        // The callback stores the rendered view later, so on a first bind nativeAdsView can still
        // be null and nothing is attached below.
        if (model.nativeAd == null) {
            model.nativeAd = AdsManager.loadNativeAd(
                context,
                getNativeAdLayoutId(),
                getNativeAdKey(),
                adLayout,
                holder.titleView
            ) { view ->
                model.nativeAdsView = view
            }
        }
        try {
            val view = model.nativeAdsView
            // Detach the cached ad view from its previous container before reusing it
            if (view != null && view.parent != null) {
                val container = view.parent as ViewGroup
                container.removeAllViews()
            }
            if (view != null) {
                holder.titleView.visibility = View.GONE
                adLayout.addView(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
