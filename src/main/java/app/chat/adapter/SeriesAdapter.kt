/*
 * Shows series in a grid that can include native ad cells. Ad view types and ad binding come from
 * NativeAdAdapter, and this class supplies the ad layout and key. Regular cells use an
 * ImageTitleViewHolder sized by itemWidth and bind each SeriesModel with the inherited listener.
 * strDate is filled from createdAt on the first bind that finds it empty.
 */
package app.chat.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.adapter.BindingViewHolder
import app.util.DateUtils
import com.ixnedex.peliculas.online.R
import app.databinding.ItemSeriesBinding
import com.weldetra.data.model.SeriesModel

class SeriesAdapter(
    context: Context,
    listModels: ArrayList<SeriesModel>?,
    private val itemWidth: Int,
    addView: View? = null
) : NativeAdAdapter<SeriesModel>(context, listModels, addView) {
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_series
    }

    override fun getNativeAdLayoutId(): Int {
        return R.layout.grid_native_ad_fb_layout
    }

    override fun getNativeAdKey(): String {
        return context.getString(R.string.facebook_native)
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BindingViewHolder {
        // itemWidth is handed to the holder unchanged; this adapter does no size math of its own.
        return ImageTitleViewHolder(dataBinding, itemWidth)
    }

    override fun bindItemView(holder: BindingViewHolder, position: Int) {
        val model = items!![position]
        // Format the creation date once and cache it on the model
        if (model.createdAt != null && (model.strDate == null || model.strDate!!.isEmpty())) {
            model.strDate = DateUtils.instance.convertDate(model.createdAt!!, "dd MMMM")
        }
        (holder.binding as ItemSeriesBinding).setSeries(model)
        (holder.binding as ItemSeriesBinding).setHandler(listener)
    }
}
