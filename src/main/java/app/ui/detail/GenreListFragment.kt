package app.ui.detail

import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.GenreModel
import com.weldetra.domain.entity.YPYResult

import app.ViewIds
import app.common.adapter.BaseAdapter
import app.common.adapter.OnItemClickListener
import app.common.callback.DataLoadCallback
import app.common.utils.NetworkUtils
import app.ui.adapter.GenreAdapter
import app.ui.base.fragment.BaseGridFragment
import app.viewmodel.CategoriesViewModel
import lib.core.utils.DebugLog

import java.util.ArrayList
import java.util.HashMap

class GenreListFragment : BaseGridFragment<GenreModel>() {
    private var viewCache: HashMap<Int, View?>? = null
    override fun createAdapter(datas: ArrayList<GenreModel>): BaseAdapter<GenreModel> {
        val adapter = GenreAdapter(mainActivity, datas)
        adapter.setOnItemClickListener(object : OnItemClickListener<GenreModel> {
            override fun onItemClick(model: GenreModel) {
                mainActivity.openGenreFragment(model)
            }
        })
        return adapter
    }

    override fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            mainActivity.viewModelFactory
        ).get(
            CategoriesViewModel::class.java
        )
        (viewModel as CategoriesViewModel).loadData(object : DataLoadCallback<GenreModel> {
            override fun onDataLoaded(
                data: ArrayList<GenreModel>?,
                currPage: Int,
                isFromServer: Boolean,
                hasNextPage: Boolean
            ) {
                DebugLog.Logger.log(
                    "DCM",
                    "======>categories = $isFromServer size =${data?.size}"
                )
                if (!isFromServer && NetworkUtils.isConnected(mainActivity)) {
                    val result =
                        YPYResult<GenreModel>(204, "read from cache")
                    result.datas = data
                    viewModel!!.resultLiveData.postValue(result)
                }
            }
        } )
    }

    override fun setupRecyclerView() {
        val contentMarginVer = mainActivity.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val contentMarginHor = mainActivity.resources.getDimensionPixelOffset(R.dimen.small_margin)
        (findCachedView(ViewIds.mRecyclerView) as YPYRecyclerView).setUpRecyclerViewAsList()
        (findCachedView(ViewIds.mRecyclerView) as YPYRecyclerView).setPadding(
            contentMarginHor,
            contentMarginVer,
            contentMarginHor,
            contentMarginVer
        )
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
}
