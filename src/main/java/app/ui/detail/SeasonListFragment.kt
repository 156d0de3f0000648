/*
 * Shows a series' seasons as a list below a header built from the series' name, artwork, season
 * count and description. The series is restored from saved state under "model", and its id feeds
 * the SeasonViewModel page request. A tapped season is given the series' image, description and
 * name before its episodes open. setupViews always inflates the header, so only an adapter created
 * after it receives that header.
 */
package app.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.SeasonModel
import com.weldetra.data.model.SeriesModel

import app.adapter.BaseAdapter
import app.adapter.OnItemClickListener
import app.image.ImageLoader
import app.chat.adapter.SeasonAdapter
import app.ui.base.list.BaseGridFragment
import app.viewmodel.SeasonPageInput
import app.viewmodel.SeasonViewModel
import jp.wasabeef.glide.transformations.BlurTransformation
import app.util2.StringUtils

import java.util.ArrayList
import java.util.HashMap

class SeasonListFragment : BaseGridFragment<SeasonModel>() {
    private var series: SeriesModel? = null
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * A single blur instance, reused for every header background load.
     */
    private val imageTransform = BlurTransformation()
    override fun createAdapter(datas: ArrayList<SeasonModel>?): BaseAdapter<SeasonModel> {
        val adapter = SeasonAdapter(
            mContext,
            datas, headerView
        )
        adapter.setListener(object : OnItemClickListener<SeasonModel> {
            override fun onSelect(model: SeasonModel) {
                // Missing series data becomes empty strings, so the season is never given null for
                // these fields.
                model.setImg(series?.img ?: "")
                model.setDes(series?.des ?: "")
                model.setSeries(series?.name ?: "")
                mContext.openSeasonEpisodes(model)
            }
        })
        return adapter
    }

    override fun getEmptyTitleRes(): Int {
        return R.string.title_no_seasons
    }

    override fun setupViewModel() {
        // The request's seasonId is then set from the series id, falling back to 0 when no series
        // was restored.
        viewModel = ViewModelProvider(
            this,
            mContext.viewModelFactory
        ).get(
            SeasonViewModel::class.java
        )
        (viewModel.getPageRequest() as SeasonPageInput).seasonId =
            series?.id ?: 0
    }

    override fun setupViews() {
        // Only the bottom gets padding; the sides and top stay at 0.
        val contentMarginVer = mContext.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        (findCachedView(R.id.mRecyclerView) as YPYRecyclerView).setUpRecyclerViewAsListView()
        (findCachedView(R.id.mRecyclerView) as YPYRecyclerView).setPadding(
            0,
            0,
            0,
            contentMarginVer
        )
        showHeader()
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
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

    fun showHeader() {
        headerView = LayoutInflater.from(mContext)
            .inflate(
                R.layout.item_header_detail_series,
                findCachedView(R.id.mRecyclerView) as YPYRecyclerView?,
                false
            )
        (headerView!!.findViewById(R.id.mTvTitleHeader) as AppCompatTextView).text =
            if (series?.name != null)
                // Without a series name, the header title falls back to the app name.
                series!!.name
            else mContext.getString(R.string.app_name)
        // The same artwork path, empty without a series, feeds both images: a blurred load with
        // background_transparent, and a plain load with logo_splash.
        val imgPath = series?.artWork ?: ""
        ImageLoader.instance.load(
            mContext, headerView!!.findViewById(R.id.mImgSeriesBg),
            imgPath, imageTransform,
            null, R.drawable.background_transparent
        )
        // Further down, the season count (0 without a series) is formatted with the singular and
        // plural resources, and the description goes through StringUtils.toHtml, is turned into a
        // string and is trimmed.
        ImageLoader.instance.load(
            mContext, headerView!!.findViewById(R.id.mImgSeries),
            imgPath, null,
            null, R.drawable.logo_splash
        )
        (headerView!!.findViewById(R.id.mTvSubInfoHeader) as AppCompatTextView).text =
            StringUtils.INSTANCE.formatQuantity(
                mContext,
                series?.numSeason ?: 0, R.string.format_season,
                R.string.format_seasons
            )
        (headerView!!.findViewById(R.id.mTvHeaderDes) as AppCompatTextView).text = StringUtils.toHtml(
            series?.des ?: ""
        ).toString()
            .trim()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under "model", the key restoreConfig reads back, so the header and the page
        // request keep their series after recreation.
        if (series != null)
            outState.putParcelable("model", series)
    }

    override fun restoreConfig(savedInstanceState: Bundle) {
        super.restoreConfig(savedInstanceState)
        series = savedInstanceState.getParcelable("model")
    }
}
