/*
 * Shows season rows with a TitleDateViewHolder, binding each SeasonModel and the inherited
 * listener through ItemSeasonBinding. The optional View goes on to BaseAdapter. During binding
 * strDate is filled from createdAt only when it is still missing, so repeated binds keep the first
 * formatted value.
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
import app.databinding.ItemSeasonBinding
import com.weldetra.data.model.SeasonModel

class SeasonAdapter(context: Context, list: ArrayList<SeasonModel>?, view: View?) :
    BaseAdapter<SeasonModel>(context, list, view, null) {
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_season
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BindingViewHolder {
        return TitleDateViewHolder(dataBinding)
    }

    override fun bindItemView(holder: BindingViewHolder, position: Int) {
        // items must be non-null at bind time because it is force-unwrapped.
        val model = items!![position]
        // Format the creation date once and cache it on the model
        if (model.createdAt != null && (model.strDate == null || model.strDate!!.isEmpty())) {
            model.strDate = DateUtils.instance.convertDate(model.createdAt!!, "dd MMMM")
        }
        (holder.binding as ItemSeasonBinding).setSeason(model)
        (holder.binding as ItemSeasonBinding).setListener(listener)
    }
}
