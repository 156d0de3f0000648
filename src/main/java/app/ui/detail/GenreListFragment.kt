/*
 * Shows genres as a single-column list: tapping one opens a genre screen, and pages are loaded by
 * a CategoriesViewModel obtained from the activity's view model factory. The page callback
 * re-posts pages that were read locally to the view model's result LiveData with a cache status,
 * but only while a network connection exists. Views are looked up through an id cache, which
 * onDestroyView empties.
 */
package app.ui.detail

import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.GenreModel
import com.weldetra.domain.entity.YPYResult

import app.adapter.BaseAdapter
import app.adapter.OnItemClickListener
import app.data.observer.DataLoadCallback
import app.util.NetworkUtils
import app.chat.adapter.GenreAdapter
import app.ui.base.list.BaseGridFragment
import app.viewmodel.CategoriesViewModel
import app.util2.DebugLog

import java.util.ArrayList
import java.util.HashMap

class GenreListFragment : BaseGridFragment<GenreModel>() {
    /**
     * Created lazily by findCachedView. It holds only views of the current root view, so it has to
     * be emptied whenever that view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun createAdapter(datas: ArrayList<GenreModel>?): BaseAdapter<GenreModel> {
        val adapter = GenreAdapter(mContext, datas)
        adapter.setListener(object : OnItemClickListener<GenreModel> {
            override fun onSelect(model: GenreModel) {
                mContext.openGenreFragment(model)
            }
        })
        return adapter
    }

    override fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            mContext.viewModelFactory
        ).get(
            CategoriesViewModel::class.java
        )
        (viewModel as CategoriesViewModel).setPageCallback(object : DataLoadCallback<GenreModel> {
            override fun onPageLoaded(
                data: ArrayList<GenreModel>?,
                currPage: Int,
                isFromServer: Boolean,
                hasNextPage: Boolean
            ) {
                DebugLog.INSTANCE.debug(
                    "DCM",
                    "======>categories = $isFromServer size =${data?.size}"
                )
                // Only pages that did not come from the server are re-posted, and only while
                // online. postValue can be called from any thread, but several values posted
                // before the main thread runs collapse to the last one.
                if (!isFromServer && NetworkUtils.instance.isNetworkConnected(mContext)) {
                    val result =
                        YPYResult<GenreModel>(YPYResult.STATUS_RESULT_CACHE, "read from cache")
                    result.datas = data
                    viewModel.resultLiveData.postValue(result)
                }
            }
        } )
    }

    override fun setupViews() {
        val contentMarginVer = mContext.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val contentMarginHor = mContext.resources.getDimensionPixelOffset(R.dimen.small_margin)
        (findCachedView(R.id.mRecyclerView) as YPYRecyclerView).setUpRecyclerViewAsListView()
        (findCachedView(R.id.mRecyclerView) as YPYRecyclerView).setPadding(
            contentMarginHor,
            contentMarginVer,
            contentMarginHor,
            contentMarginVer
        )
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops views of the destroyed hierarchy, so a recreated view is
        // looked up afresh instead of handing back stale views.
        clearCache()
    }


    // looks a view up in the fragment's root view once and caches it by id
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null counts as a miss, so an id that was not found is searched for again on the
        // next call. With no root view yet, nothing is cached and null is returned.
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
