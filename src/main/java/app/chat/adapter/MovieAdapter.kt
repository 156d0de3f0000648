/*
 * Shows movies in a grid that can mix in native ad cells. The ad view type and ad binding come
 * from NativeAdAdapter, and this class supplies the ad layout and ad key. Regular cells get an
 * ImageTitleDateViewHolder sized by itemWidth, a date formatted once, and the inherited click
 * listener. Each cell's like button reports its changes, together with the model, to
 * favoriteListener.
 */
package app.chat.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.like.LikeButton
import com.like.OnLikeListener
import app.adapter.BindingViewHolder
import app.movie.usecase.FavoriteToggleListener
import app.util.DateUtils
import com.ixnedex.peliculas.online.R
import app.databinding.ItemMovieBinding
import com.weldetra.data.model.MovieModel

/**
 * itemWidth is the width of one grid cell in pixels; the holders size their images from it.
 */
class MovieAdapter(
    context: Context,
    list: ArrayList<MovieModel>?,
    private val itemWidth: Int,
    addView: View?
) : NativeAdAdapter<MovieModel>(context, list, addView) {
    /**
     * Set by the owner after construction; while it is null, like and unlike events are dropped
     * and nothing is reported.
     */
    var favoriteListener: FavoriteToggleListener? = null
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_movie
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
        return ImageTitleDateViewHolder(dataBinding, itemWidth)
    }

    override fun bindItemView(holder: BindingViewHolder, position: Int) {
        val model = items!![position]
        // Format the creation date once and cache it on the model
        if (model.createdAt != null && (model.strDate == null || model.strDate!!.isEmpty())) {
            model.strDate = DateUtils.instance.convertDate(model.createdAt!!, "dd MMMM")
        }
        (holder.binding as ItemMovieBinding).setMovie(model)
        (holder.binding as ItemMovieBinding).setListener(listener)
        (holder.binding as ItemMovieBinding).likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                favoriteListener?.onFavoriteChanged(model, true)
            }

            override fun unLiked(likeButton: LikeButton) {
                favoriteListener?.onFavoriteChanged(model, false)
            }
        })
    }
}
