/*
 * Shows series in a two-column grid list on top of a generic media list base and opens a series'
 * seasons when an item is tapped. setupViews sets the grid, its padding and itemWidth, and
 * createAdapter passes itemWidth to the adapter, so an adapter created before setupViews gets a
 * width of 0. setupViewModel registers a page callback that first inserts ad placeholders, which
 * createNativeAd builds, into each page. Pages that came from the local cache are posted to the
 * result LiveData with a cache status, but only while the device is online.
 */
package app.ui.detail

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.SeriesModel
import com.weldetra.domain.entity.YPYResult
import app.adapter.BaseAdapter
import app.adapter.OnItemClickListener
import app.data.observer.DataLoadCallback
import app.util.NetworkUtils
import app.chat.adapter.SeriesAdapter
import app.ui.base.list.BaseMediaListFragment
import app.viewmodel.SeriesViewModel
import app.util2.DebugLog

class SeriesFragment : BaseMediaListFragment<SeriesModel>(){

    /**
     * Pixel width of one grid cell, computed in setupViews; it stays 0 until then.
     */
    var itemWidth: Int = 0

    override fun createAdapter(it: ArrayList<SeriesModel>?):BaseAdapter<SeriesModel>{
        val adapter = SeriesAdapter(mContext, it, itemWidth)
        adapter.setListener(object : OnItemClickListener<SeriesModel> {
            override fun onSelect(model: SeriesModel) {
                mContext.openSeriesSeasons(model)
            }
        })
        return adapter
    }

    override fun getEmptyTitleRes(): Int {
        return R.string.title_no_series
    }

    override fun setupViewModel() {
        val factory: ViewModelProvider.Factory = mContext.viewModelFactory
        viewModel = ViewModelProvider(this, factory)[SeriesViewModel::class.java]

        (viewModel as SeriesViewModel).setPageCallback(object : DataLoadCallback<SeriesModel> {
            override fun onPageLoaded(
                models: ArrayList<SeriesModel>?,
                page: Int,
                isFromServer: Boolean,
                isNextPage: Boolean
            ) {
                // Runs on every page, whatever its source, before the cache check below.
                insertNativeAds(models, isNextPage)
                DebugLog.INSTANCE.debug("DCM", "======>series isGetNew=" + isFromServer + " size =" + (models?.size))
                // Pages from the server, and cached pages while offline, are not posted from here.
                if (!isFromServer && NetworkUtils.instance.isNetworkConnected(mContext)) {
                    val result = YPYResult<SeriesModel>(YPYResult.STATUS_RESULT_CACHE, "read from cache");
                    result.datas = models
                    viewModel.resultLiveData.postValue(result)
                }
            }
        })
    }

    override fun setupViews()  {
        val margin20 = mContext.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val margin8 = mContext.resources.getDimensionPixelOffset(R.dimen.small_margin)
        val smallSpacing = ContextCompat.getDrawable(mContext, R.drawable.alpha_divider_small_verti)

        val recyclerView = requireView().findViewById<YPYRecyclerView>(R.id.mRecyclerView)

        // Two columns, with the small vertical divider drawable as spacing.
        recyclerView.setUpRecyclerViewAsGrid(2, smallSpacing)
        recyclerView.setPadding(margin8, margin20, margin8, margin20)

        // Screen width minus four dialog margins, split across two columns; with a 1080 px screen
        // and a 40 px margin the result is (1080 - 40 - 120) / 2 = 460.
        itemWidth = ((mContext.screenWidth - margin20 - (margin20*3f))/2).toInt()
    }

    override fun createNativeAd(idx: Int): SeriesModel {
        // The ad placeholder takes idx as its id, with every other field null or 0, and is marked
        // as a native ad.
        val seriesModel = SeriesModel(idx.toLong(), null, null, null, null, null, null, 0, 0)
        seriesModel.setNativeAds(true)
        return seriesModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
