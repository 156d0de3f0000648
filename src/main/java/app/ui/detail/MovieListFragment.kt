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

import app.ViewIds
import app.common.adapter.BaseAdapter
import app.common.adapter.OnItemClickListener
import app.common.callback.DataLoadCallback
import app.common.utils.NetworkUtils
import app.listener.FavoriteToggleListener
import app.ui.adapter.MovieAdapter
import app.ui.base.fragment.BaseMediaListFragment
import app.viewmodel.FavoriteViewModel
import app.viewmodel.FeaturedViewModel
import app.viewmodel.ForYouViewModel
import app.viewmodel.MovieGenreViewModel
import app.viewmodel.MoviePageModelInput
import app.viewmodel.MovieViewModel
import app.viewmodel.PremieresViewModel
import lib.core.utils.DebugLog

import java.util.ArrayList
import java.util.HashMap

class  MovieListFragment() : BaseMediaListFragment<MovieModel>() {

    private var selectedGenre: GenreModel? = null

    private var itemWidth = 0
    private var viewCache: HashMap<Int, View?>? = null

    override fun createAdapter(datas: ArrayList<MovieModel>): BaseAdapter<MovieModel> {
        val adapter = MovieAdapter(
            mainActivity,
            datas, itemWidth, header
        )
        adapter.setOnItemClickListener(object : OnItemClickListener<MovieModel> {
            override fun onItemClick(model: MovieModel) {
                mainActivity.openMovieDetail(model)
            }
        })
        adapter.setOnFavoriteToggleListener(object : FavoriteToggleListener {
            override fun onFavoriteToggle(model: MovieModel, isFavorite: Boolean) {
                (viewModel as MovieViewModel).updateFavorite(model, isFavorite)
            }
        })
        return adapter
    }

    override fun getEmptyTitleRes(): Int {
        return R.string.title_no_film
    }

    override fun setupViewModel() {
        // the view model depends on the content type: 4 is "for you", 6 is by genre, 7 is favorites
        when (contentType!!.type) {
            1 ->
                viewModel = ViewModelProvider(
                    this,
                    mainActivity.viewModelFactory
                ).get(
                    PremieresViewModel::class.java
                )
            4 ->
                viewModel = ViewModelProvider(
                    this,
                    mainActivity.viewModelFactory
                ).get(
                    ForYouViewModel::class.java
                )
            5 ->
                viewModel = ViewModelProvider(
                    this,
                    mainActivity.viewModelFactory
                ).get(
                    FeaturedViewModel::class.java
                )
            6 -> {
                viewModel = ViewModelProvider(
                    this,
                    mainActivity.viewModelFactory
                ).get(
                    MovieGenreViewModel::class.java
                )
                (viewModel!!.pageModel as MoviePageModelInput).genreId =
                    if (selectedGenre == null) 0 else selectedGenre!!.id
            }
            7 ->
                viewModel = ViewModelProvider(
                    this,
                    mainActivity.viewModelFactory
                ).get(
                    FavoriteViewModel::class.java
                )

        }
        (viewModel as MovieViewModel).movieLiveData.observe(this,
            Observer<MovieModel>() {
                mainActivity.updateTabsWithMovie(it)
            })
        (viewModel as MovieViewModel).loadData(object : DataLoadCallback<MovieModel> {
            override fun onDataLoaded(
                data: ArrayList<MovieModel>?,
                currPage: Int,
                isFromServer: Boolean,
                hasNextPage: Boolean
            ) {
                (viewModel as MovieViewModel).setData(data)
                updateList(data, hasNextPage)
                DebugLog.Logger.log(
                    "DCM",
                    "======>movies= $isFromServer size =${data?.size}"
                )
                if (!isFromServer && NetworkUtils.isConnected(mainActivity)) {
                    val result =
                        YPYResult<MovieModel>(204, "read from cache")
                    result.datas = data
                    viewModel!!.resultLiveData.postValue(result)
                }
            }
        })
    }

    override fun setupRecyclerView() {
        val contentMarginVer = mainActivity.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val contentMarginHor = mainActivity.resources.getDimensionPixelOffset(R.dimen.small_margin)
        val divider = ContextCompat.getDrawable(mainActivity, R.drawable.alpha_divider_small_verti)
        (findCachedView(ViewIds.mRecyclerView) as YPYRecyclerView).setUpRecyclerViewAsGrid(2, divider)
        (findCachedView(ViewIds.mRecyclerView) as YPYRecyclerView).setPadding(
            contentMarginHor,
            contentMarginVer,
            contentMarginHor,
            contentMarginVer
        )
        itemWidth =
            ((mainActivity.screenWidth.toFloat() - contentMarginVer - contentMarginVer * 3) / 2).toInt()
        if (contentType!!.type == 4) {
            showHeader()
        }
    }

    override fun clearFindViewByIdCache() {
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

    override fun createNativeAd(id: Int): MovieModel {
        val ad = MovieModel(id)
        ad.setNativeAds(true)
        return ad
    }

    fun onFavoriteChanged(item: MovieModel) {
        try {
            if (adapter == null) return
            if (contentType!!.type == 7) {
                datas!!.remove(item)
                refreshAdapter()
                return
            }
            val position = (viewModel as MovieViewModel).updateFavoriteInList(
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
        clearFindViewByIdCache()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (selectedGenre != null)
            outState.putParcelable("model", selectedGenre)
    }

    fun showHeader() {
        header = LayoutInflater.from(mainActivity)
            .inflate(
                R.layout.item_header_for_you,
                findCachedView(ViewIds.mRecyclerView) as YPYRecyclerView?,
                false
            )
        val appName = mainActivity.getString(R.string.app_name)
        var forMatted = mainActivity.getString(R.string.format_welcome_app)
        forMatted = String.format(forMatted, appName)
        (header!!.findViewById(ViewIds.mTvWelcome) as AppCompatTextView).text = forMatted
        forMatted = mainActivity.getString(R.string.format_see_film)
        forMatted = String.format(forMatted, appName)
        (header!!.findViewById(ViewIds.mTvInfoWelcome) as AppCompatTextView).text = forMatted
    }

    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        selectedGenre = savedInstanceState.getParcelable("model")
    }
}
