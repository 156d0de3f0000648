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

import app.ViewIds
import app.common.adapter.BaseAdapter
import app.common.adapter.OnItemClickListener
import app.common.image.ImageLoader
import app.ui.adapter.SeasonAdapter
import app.ui.base.fragment.BaseGridFragment
import app.viewmodel.SeasonPageModelInput
import app.viewmodel.SeasonViewModel
import i.a.a.a.b
import lib.core.utils.StringUtils

import java.util.ArrayList
import java.util.HashMap

class SeasonListFragment : BaseGridFragment<SeasonModel>() {
    private var series: SeriesModel? = null
    private var viewCache: HashMap<Int, View?>? = null
    private val imageTransform = b()
    override fun createAdapter(datas: ArrayList<SeasonModel>): BaseAdapter<SeasonModel> {
        val adapter = SeasonAdapter(
            mainActivity,
            datas, header
        )
        adapter.setOnItemClickListener(object : OnItemClickListener<SeasonModel> {
            override fun onItemClick(model: SeasonModel) {
                model.setImg(series?.img ?: "")
                model.setDes(series?.des ?: "")
                model.setSeries(series?.name ?: "")
                mainActivity.openSeasonEpisodes(model)
            }
        })
        return adapter
    }

    override fun getEmptyTitleRes(): Int {
        return R.string.title_no_seasons
    }

    override fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            mainActivity.viewModelFactory
        ).get(
            SeasonViewModel::class.java
        )
        (viewModel!!.pageModel as SeasonPageModelInput).seriesId =
            series?.id ?: 0
    }

    override fun setupRecyclerView() {
        val contentMarginVer = mainActivity.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        (findCachedView(ViewIds.mRecyclerView) as YPYRecyclerView).setUpRecyclerViewAsList()
        (findCachedView(ViewIds.mRecyclerView) as YPYRecyclerView).setPadding(
            0,
            0,
            0,
            contentMarginVer
        )
        showHeader()
    }

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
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
        header = LayoutInflater.from(mainActivity)
            .inflate(
                R.layout.item_header_detail_series,
                findCachedView(ViewIds.mRecyclerView) as YPYRecyclerView?,
                false
            )
        (header!!.findViewById(ViewIds.mTvTitleHeader) as AppCompatTextView).text =
            if (series?.name != null)
                series!!.name
            else mainActivity.getString(R.string.app_name)
        val imgPath = series?.artWork ?: ""
        ImageLoader.load(
            mainActivity, header!!.findViewById(ViewIds.mImgSeriesBg),
            imgPath, imageTransform,
            null, R.drawable.background_transparent
        )
        ImageLoader.load(
            mainActivity, header!!.findViewById(ViewIds.mImgSeries),
            imgPath, null,
            null, R.drawable.logo_splash
        )
        (header!!.findViewById(ViewIds.mTvSubInfoHeader) as AppCompatTextView).text =
            StringUtils.pluralize(
                mainActivity,
                series?.numSeason ?: 0, R.string.format_season,
                R.string.format_seasons
            )
        (header!!.findViewById(ViewIds.mTvHeaderDes) as AppCompatTextView).text = StringUtils.clean(
            series?.des ?: ""
        ).toString()
            .trim()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (series != null)
            outState.putParcelable("model", series)
    }

    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        series = savedInstanceState.getParcelable("model")
    }
}
