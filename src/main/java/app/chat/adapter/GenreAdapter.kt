/*
 * Lists genres: every row uses the single item_genre layout and a TitleViewHolder, and binding
 * hands each GenreModel and the inherited listener to ItemGenreBinding, with no formatting step.
 */
package app.chat.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.adapter.BaseAdapter
import app.adapter.BindingViewHolder
import com.ixnedex.peliculas.online.R
import app.databinding.ItemGenreBinding
import com.weldetra.data.model.GenreModel

/**
 * Passes null for the View argument, unlike the episode and season adapters, which forward the
 * View they are given.
 */
class GenreAdapter(context: Context, list: ArrayList<GenreModel>?) :
    BaseAdapter<GenreModel>(context, list, null, null) {
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_genre
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BindingViewHolder {
        return TitleViewHolder(dataBinding)
    }

    override fun bindItemView(holder: BindingViewHolder, position: Int) {
        val model = items!![position]
        (holder.binding as ItemGenreBinding).setGenre(model)
        (holder.binding as ItemGenreBinding).setListener(listener)
    }
}
