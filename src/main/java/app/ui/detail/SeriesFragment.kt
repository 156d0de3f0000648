package app.ui.detail

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.SeriesModel
import com.weldetra.domain.entity.YPYResult
import app.ChatViewIds
import app.core.adapter.BaseAdapter
import app.core.adapter.OnItemClickListener
import app.core.callback.DataLoadCallback
import app.core.util.NetworkUtils
import app.ui.adapter.SeriesAdapter
import app.ui.base.list.BaseMediaListFragment
import app.viewmodel.SeriesViewModel
import lib.util.DebugLog

class SeriesFragment : BaseMediaListFragment<SeriesModel>(){

    var x: Int = 0

    override fun createAdapter(it: ArrayList<SeriesModel>):BaseAdapter<SeriesModel>{
        val adapter = SeriesAdapter(mainActivity, it, x)
        adapter.setOnItemClickListener(object : OnItemClickListener<SeriesModel> {
            override fun onItemClick(model: SeriesModel) {
                mainActivity.openSeries(model)
            }
        })
        return adapter
    }

    override fun getEmptyMessageRes(): Int {
        return R.string.title_no_series
    }

    override fun observeViewModel() {
        val factory: ViewModelProvider.Factory = mainActivity.viewModelFactory
        viewModel = ViewModelProvider(this, factory)[SeriesViewModel::class.java]

        (viewModel as SeriesViewModel).loadData(object : DataLoadCallback<SeriesModel> {
            override fun onDataLoaded(
                models: ArrayList<SeriesModel>?,
                page: Int,
                isCache: Boolean,
                isNextPage: Boolean
            ) {
                submitList(models, isNextPage)
                DebugLog.log("DCM", "======>series isGetNew=" + isCache + " size =" + (models?.size))
                if (!isCache && NetworkUtils.isNetworkAvailable(mainActivity)) {
                    val result = YPYResult<SeriesModel>(204, "read from cache");
                    result.datas = models
                    viewModel.resultLiveData.postValue(result)
                }
            }
        })
    }

    override fun setupRecyclerView()  {
        val margin20 = mainActivity.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val margin8 = mainActivity.resources.getDimensionPixelOffset(R.dimen.small_margin)
        val smallSpacing = ContextCompat.getDrawable(mainActivity, R.drawable.alpha_divider_small_verti)

        val recyclerView = requireView().findViewById<YPYRecyclerView>(ChatViewIds.recyclerView)

        recyclerView.setUpRecyclerViewAsGrid(2, smallSpacing)
        recyclerView.setPadding(margin8, margin20, margin8, margin20)

        x = ((mainActivity.screenWidth - margin20 - (margin20*3f))/2).toInt()
    }

    override fun createPlaceholderModel(idx: Int): SeriesModel {
        val seriesModel = SeriesModel(idx)
        seriesModel.nativeAds = true
        return seriesModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
