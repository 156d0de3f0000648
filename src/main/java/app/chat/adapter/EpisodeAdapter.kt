/*
 * Shows episode rows in a list: each row is inflated from the one item_episode layout, wrapped in
 * an EndAlignedTitleDateViewHolder, and bound through ItemEpisodeBinding to its EpisodeModel and
 * the inherited listener. Binding fills strDate from createdAt only when it is missing, so the
 * model carries its own display text after the first bind.
 */
package app.chat.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.adapter.BaseAdapter
import app.adapter.BindingViewHolder
import app.util.DateUtils
import com.ixnedex.peliculas.online.R
import app.databinding.ItemEpisodeBinding
import com.weldetra.data.model.EpisodeModel

class EpisodeAdapter(context: Context, list: ArrayList<EpisodeModel>?, view: View?) :
    BaseAdapter<EpisodeModel>(context, list, view, null) {
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_episode
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BindingViewHolder {
        return EndAlignedTitleDateViewHolder(dataBinding)
    }

    override fun bindItemView(holder: BindingViewHolder, position: Int) {
        // items is force-unwrapped, so the list must be non-null whenever a row is bound.
        val model = items!![position]
        // Format the creation date once and cache it on the model
        if (model.createdAt != null && (model.strDate == null || model.strDate!!.isEmpty())) {
            // The pattern asks for day and month name only, with no year or time, and a model with
            // no createdAt keeps whatever strDate it already had.
            model.strDate = DateUtils.instance.convertDate(model.createdAt!!, "dd MMMM")
        }
        (holder.binding as ItemEpisodeBinding).setEpisode(model)
        (holder.binding as ItemEpisodeBinding).setClickHandler(listener)
    }
}
