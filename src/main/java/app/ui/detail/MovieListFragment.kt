/*
 * Shows a two-column grid of movies whose source is picked by configModel.type, with each type
 * mapped to its own MovieViewModel subclass. Taps open the movie detail, favorite toggles are
 * passed to the view model, and each movie emitted on the view model's liveData updates the
 * activity's tabs. Each loaded page first has its favorites refreshed and native ads inserted;
 * pages read locally are then re-posted as cache results while the device is online. setupViews
 * computes the item width and, for type 4, inflates the header, so only an adapter created after
 * setupViews gets either of them.
 */
package app.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.GenreModel
import com.weldetra.data.model.MovieModel
import com.weldetra.domain.entity.YPYResult

import app.adapter.BaseAdapter
import app.adapter.OnItemClickListener
import app.data.observer.DataLoadCallback
import app.util.NetworkUtils
import app.movie.usecase.FavoriteToggleListener
import app.chat.adapter.MovieAdapter
import app.ui.base.list.BaseMediaListFragment
import app.viewmodel.FavoriteMoviesViewModel
import app.viewmodel.UpcomingMoviesViewModel
import app.viewmodel.TopRatedMoviesViewModel
import app.viewmodel.GenreMoviesViewModel
import app.viewmodel.GenrePageInput
import app.viewmodel.MovieViewModel
import app.viewmodel.TrendingMoviesViewModel
import app.util2.DebugLog

import java.util.ArrayList
import java.util.HashMap

class  MovieListFragment() : BaseMediaListFragment<MovieModel>() {

    /**
     * Restored from the "model" entry in restoreConfig and used only to set the genre page request
     * id for type 6.
     */
    private var selectedGenre: GenreModel? = null

    /**
     * Stays 0 until setupViews runs; createAdapter hands it to MovieAdapter as the cell width.
     */
    private var itemWidth = 0
    private var viewCache: HashMap<Int, View?>? = null

    override fun createAdapter(datas: ArrayList<MovieModel>?): BaseAdapter<MovieModel> {
        val adapter = MovieAdapter(
            mContext,
            datas, itemWidth, headerView
        )
        adapter.setListener(object : OnItemClickListener<MovieModel> {
            override fun onSelect(model: MovieModel) {
                mContext.openMovieDetail(model)
            }
        })
        adapter.favoriteListener = object : FavoriteToggleListener {
            override fun onFavoriteChanged(model: MovieModel, isFavorite: Boolean) {
                (viewModel as MovieViewModel).toggleFavorite(model, isFavorite)
            }
        }
        return adapter
    }

    override fun getEmptyTitleRes(): Int {
        return R.string.title_no_film
    }

    override fun setupViewModel() {
        // the view model depends on the content type: 4 is "for you", 6 is by genre, 7 is favorites
        when (configModel!!.type) {
            // Types other than 1, 4, 5, 6 and 7 assign nothing here and leave viewModel untouched.
            1 ->
                viewModel = ViewModelProvider(
                    this,
                    mContext.viewModelFactory
                ).get(
                    TrendingMoviesViewModel::class.java
                )
            4 ->
                viewModel = ViewModelProvider(
                    this,
                    mContext.viewModelFactory
                ).get(
                    TopRatedMoviesViewModel::class.java
                )
            5 ->
                viewModel = ViewModelProvider(
                    this,
                    mContext.viewModelFactory
                ).get(
                    UpcomingMoviesViewModel::class.java
                )
            // The genre id is written into the page request after the view model is fetched; with
            // no restored genre it falls back to 0.
            6 -> {
                viewModel = ViewModelProvider(
                    this,
                    mContext.viewModelFactory
                ).get(
                    GenreMoviesViewModel::class.java
                )
                (viewModel.getPageRequest() as GenrePageInput).id =
                    if (selectedGenre == null) 0 else selectedGenre!!.id
            }
            7 ->
                viewModel = ViewModelProvider(
                    this,
                    mContext.viewModelFactory
                ).get(
                    FavoriteMoviesViewModel::class.java
                )

        }
        (viewModel as MovieViewModel).liveData.observe(this,
            Observer<MovieModel>() {
                mContext.updateTabsWithMovie(it)
            })
        (viewModel as MovieViewModel).setPageCallback(object : DataLoadCallback<MovieModel> {
            // Favorites are refreshed on the page before ads are inserted. After that, a locally
            // read page is re-posted with a cache status, but only while a connection exists.
            override fun onPageLoaded(
                data: ArrayList<MovieModel>?,
                currPage: Int,
                isFromServer: Boolean,
                hasNextPage: Boolean
            ) {
                (viewModel as MovieViewModel).refreshFavorites(data)
                insertNativeAds(data, hasNextPage)
                DebugLog.INSTANCE.debug(
                    "DCM",
                    "======>movies= $isFromServer size =${data?.size}"
                )
                if (!isFromServer && NetworkUtils.instance.isNetworkConnected(mContext)) {
                    val result =
                        YPYResult<MovieModel>(YPYResult.STATUS_RESULT_CACHE, "read from cache")
                    result.datas = data
                    viewModel.resultLiveData.postValue(result)
                }
            }
        })
    }

    override fun setupViews() {
        val contentMarginVer = mContext.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val contentMarginHor = mContext.resources.getDimensionPixelOffset(R.dimen.small_margin)
        val divider = ContextCompat.getDrawable(mContext, R.drawable.alpha_divider_small_verti)
        (findCachedView(R.id.mRecyclerView) as YPYRecyclerView).setUpRecyclerViewAsGrid(2, divider)
        (findCachedView(R.id.mRecyclerView) as YPYRecyclerView).setPadding(
            contentMarginHor,
            contentMarginVer,
            contentMarginHor,
            contentMarginVer
        )
        // For example, screenWidth 1080 and contentMarginVer 24 give (1080 - 24 - 72) / 2 = 492
        // pixels per cell.
        itemWidth =
            ((mContext.screenWidth.toFloat() - contentMarginVer - contentMarginVer * 3) / 2).toInt()
        // Only type 4 gets a header; other types leave headerView as it was.
        if (configModel!!.type == 4) {
            showHeader()
        }
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    // looks a view up in the fragment's root view once and caches it by id
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Builds a placeholder movie that carries only the given id, with every other field null, 0 or
     * false, and flags it as a native ad.
     */
    override fun createNativeAd(id: Int): MovieModel {
        val ad = MovieModel(id.toLong(), null, null, null, null, null, null, null, null, null, 0, false)
        ad.setNativeAds(true)
        return ad
    }

    fun onFavoriteChanged(item: MovieModel) {
        try {
            if (adapter == null) return
            // In the type 7 list, any favorite change removes the item by equality and redraws the
            // whole list, whatever the item's new state.
            if (configModel!!.type == 7) {
                datas!!.remove(item)
                refreshList()
                return
            }
            // markFavorite returns a position in datas, and only a non-negative position is
            // redrawn.
            val position = (viewModel as MovieViewModel).markFavorite(
                datas, item.id,
                item.isFavorite
            )
            if (position >= 0) {
                refreshItem(position)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The genre is saved under the same "model" key that restoreConfig reads back.
        if (selectedGenre != null)
            outState.putParcelable("model", selectedGenre)
    }

    /**
     * Inflated with the recycler as parent for layout params but not attached to it; both texts
     * insert the app name into a format string.
     */
    fun showHeader() {
        headerView = LayoutInflater.from(mContext)
            .inflate(
                R.layout.item_header_for_you,
                findCachedView(R.id.mRecyclerView) as YPYRecyclerView?,
                false
            )
        val appName = mContext.getString(R.string.app_name)
        var forMatted = mContext.getString(R.string.format_welcome_app)
        forMatted = String.format(forMatted, appName)
        (headerView!!.findViewById(R.id.mTvWelcome) as AppCompatTextView).text = forMatted
        forMatted = mContext.getString(R.string.format_see_film)
        forMatted = String.format(forMatted, appName)
        (headerView!!.findViewById(R.id.mTvInfoWelcome) as AppCompatTextView).text = forMatted
    }

    override fun restoreConfig(savedInstanceState: Bundle) {
        super.restoreConfig(savedInstanceState)
        selectedGenre = savedInstanceState.getParcelable("model")
    }
}
