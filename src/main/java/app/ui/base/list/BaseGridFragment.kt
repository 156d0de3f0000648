/*
 * Drives a generic RecyclerView list screen from a view model. initData wires pull-to-refresh and
 * calls the subclass hooks setupViews, setupViewModel and setupData in that order, then starts the
 * first request through onSearchReady. requestData and onStartLoadMore ask the view model for
 * data. responseLiveData toggles the spinner, refresh and footer indicators in handleResponse,
 * while each resultLiveData value goes to processResult, or to processLoadMore when the view model
 * reports a page offset. setUpInfo rebuilds the adapter around each full result, processLoadMore
 * appends to the same datas list, and updateEmptyState and showResultMessage keep the empty-state
 * layout in step with the adapter.
 */
package app.ui.base.list

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseAdapter
import app.fragment.BaseFragment
import app.util.NetworkUtils
import app.util2.DebugLog
import app.viewmodel.BaseViewModel
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.ui.main.MainActivity
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.BaseNativeModel
import com.weldetra.domain.entity.YPYResponse
import com.weldetra.domain.entity.YPYResult
import kotlinx.android.synthetic.main.fragment_recyclerview.view.*

abstract class BaseGridFragment<T> : BaseFragment(), YPYRecyclerView.LoadMoreListener {

    // Rebuilt by setUpInfo for each full result; null means no list is shown, which
    // showResultMessage uses to choose between the empty layout and a toast.
    open var adapter: BaseAdapter<T>? = null
    // The list passed to createAdapter; processLoadMore grows it in place and then notifies the
    // adapter.
    var datas: ArrayList<T>? = null
        private set
    // Set in onDestroy so that results arriving afterwards make setUpInfo return at once.
    private var destroyed = false
    // Must be assigned by setupViewModel, because setupData reads it right after and a lateinit
    // read before assignment throws.
    lateinit var viewModel: BaseViewModel<T>
    // When non-null, adapter positions are one past the data positions (see refreshItem).
    open var headerView: View? = null
    // These four flags are overwritten from configModel in restoreConfig.
    protected var loadMoreEnabled = false
    protected var emptyStateEnabled = false
    protected var refreshEnabled = true
    protected var isTab = false
    // Assigned in initData; any use before that throws.
    lateinit var mContext: MainActivity
        private set

    @StringRes
    open fun getEmptyTitleRes(): Int = R.string.title_no_data

    @StringRes
    open fun getEmptySubtitleRes(): Int = 0

    @DrawableRes
    open fun getEmptyIconRes(): Int = R.drawable.ic_empty_state

    abstract fun createAdapter(datas: ArrayList<T>?): BaseAdapter<T>

    abstract fun setupViews()

    abstract fun setupViewModel()

    val isRecyclerScrolling: Boolean
        get() {
            // A missing recycler view counts as scrolling, so isBusy reports busy.
            return if (rootView.mRecyclerView == null) {
                true
            } else rootView.mRecyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
        }

    open fun refreshList() {
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
            // With emptyStateEnabled the empty-state layout is left as it is.
            if (!emptyStateEnabled) {
                updateEmptyState()
            }
        }
    }

    open fun refreshItem(position: Int) {
        if (adapter != null) {
            // For example, data position 3 with a header refreshes adapter row 4.
            adapter!!.notifyItemChanged(if (headerView != null) position + 1 else position)
        }
    }

    open fun requestData(reload: Boolean, showLoading: Boolean) {
        if (reload) {
            rootView.mRecyclerView.reset(false)
        }
        if (showLoading) {
            // The list is hidden while the spinner shows; setLoadingVisible(true) also hides the
            // empty layout.
            rootView.mRecyclerView.visibility = View.GONE
            setLoadingVisible(true)
        }
        // The view model is told about connectivity before each request. A search, and clearing
        // one, always asks the server: the cache holds the list without a keyword.
        viewModel.pageInfo?.isEnabled = NetworkUtils.instance.isNetworkConnected(mContext)
        viewModel.refresh(reload || keyword != null, showLoading, keyword)
    }

    // Pull-to-refresh handler: skips reloading while the first load or a page load is still running
    private fun refreshFromPull() {
        if (rootView.mFragmentProgressBar != null) {
            if (rootView.mFragmentProgressBar.visibility == View.VISIBLE
                || (loadMoreEnabled && rootView.mFooterView != null && rootView.mFooterView.visibility == View.VISIBLE)) {
                // No request is made here, so the refresh spinner must be stopped or it would keep
                // spinning.
                rootView.mRefreshLayout.isRefreshing = false
                return
            }
            requestData(true, false)
        }
    }

    open fun handleResponse(response: YPYResponse) {
        val hasOffset = viewModel.hasPageOffset()
        // A non-zero state clears the spinner, the refresh indicator and, for a page load, the
        // footer; state 0 shows the footer only for a page load that is not a pull-to-refresh.
        if (response.state != 0) {
            setLoadingVisible(false)
            rootView.mRefreshLayout?.isRefreshing = false
            if (hasOffset) {
                onStopLoadMore()
            }
        } else if (rootView.mRefreshLayout != null
            && !rootView.mRefreshLayout.isRefreshing) {
            if (hasOffset) {
                onLoadMore()
            }
        }
    }

    open fun processResult(resultModel: YPYResult<T>) {
        try {
            DebugLog.INSTANCE.debug("DCM", "=========>processResult=" + resultModel.msg + "==>status=" + resultModel.status + "==>sie=" + resultModel.datas?.size)
            if (resultModel.status == YPYResult.STATUS_RESULT_ONLINE_OK) {
                // A first page is checked against zero items already loaded.
                val isAllowLoadPage = viewModel.hasMoreResults(resultModel, 0)
                setUpInfo(resultModel.datas, isAllowLoadPage)
            } else if (!configModel!!.isGetFromCacheWhenNoData && !configModel!!.isOfflineData) {
                val msg = resultModel.msg
                if (msg != null && msg.isNotEmpty()) {
                    showResultMessage(null, msg)
                } else {
                    // With no server message, connectivity picks between the server error and the
                    // lost connection text.
                    showResultMessage(if (NetworkUtils.instance.isNetworkConnected(mContext)) R.string.info_server_error else R.string.info_lose_internet)
                }
            } else {
                setUpInfo(resultModel.datas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun processLoadMore(result: YPYResult<T>) {
        try {
            DebugLog.INSTANCE.debug("DCM", "=========>processResultLoadMore=" + result.msg)
            onStopLoadMore()
            val newInfoAmount = if (result.datas != null) result.datas!!.size else 0
            // The count passed is the number of items held before this page is appended.
            val isAllowLoadPage = viewModel.hasMoreResults(result, if (datas != null) datas!!.size else 0)
            rootView.mRecyclerView.allowLoadMore = isAllowLoadPage
            DebugLog.INSTANCE.debug("DCM", "=========>isAllowLoadPage=$isAllowLoadPage")
            if (isAllowLoadPage) {
                // The page counter advances only while more pages are allowed.
                rootView.mRecyclerView.currentPage = rootView.mRecyclerView.currentPage + 1
            }
            if (newInfoAmount > 0) {
                datas!!.addAll(result.datas!!)
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
            }
            // Cleared last, so the recycler view can request the next page.
            rootView.mRecyclerView.isLoadingPage = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun setUpInfo(result: ArrayList<T>?, isAllowLoadPage: Boolean = false) {
        if (destroyed) {
            return
        }
        // The adapter is detached before the backing list is cleared, so it never binds a list
        // being emptied; it is dropped too, so an empty result shows the empty state.
        rootView.mRecyclerView.adapter = null
        adapter = null
        // Offline lists are kept rather than cleared, and so is a list handed in again (a cached
        // list comes both as the result and as the "read from cache" post).
        if (!configModel!!.isOfflineData) {
            // The identity check keeps a list handed in again from being emptied under itself.
            if (datas != null && datas !== result) {
                datas!!.clear()
                datas = null
            }
        }
        datas = result
        // For example, an empty list with emptyStateEnabled false builds no adapter, the list
        // stays hidden, and updateEmptyState shows the empty layout; a null result never builds
        // one.
        if ((result?.size ?: 0) > 0 || emptyStateEnabled && result != null) {
            rootView.mRecyclerView.visibility = View.VISIBLE
            adapter = createAdapter(result)
            if (adapter != null) {
                rootView.mRecyclerView.adapter = adapter
            }
            if (loadMoreEnabled) {
                rootView.mRecyclerView.allowLoadMore = isAllowLoadPage
                if (isAllowLoadPage) {
                    rootView.mRecyclerView.currentPage = rootView.mRecyclerView.currentPage + 1
                }
            }
        }
        if (!emptyStateEnabled) {
            updateEmptyState()
        }
    }

    override fun onStopLoadMore() {
        if (rootView.mFooterView != null) {
            rootView.mFooterView.visibility = View.GONE
        }
    }

    open fun setupData() {
        viewModel.setPageInfo(configModel)
        // Both observers follow the fragment's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.responseLiveData.observe(this, { result ->
            handleResponse(result)
        })
        viewModel.resultLiveData.observe(this, { result ->
            if (viewModel.hasPageOffset()) {
                processLoadMore(result)
            } else {
                processResult(result)
            }
        })
    }

    override fun onLoadMore() {
        if (rootView.mFooterView != null) {
            rootView.mFooterView.visibility = View.VISIBLE
        }
    }

    override fun onStartLoadMore() {
        // Does nothing if the recycler view is not present.
        if (rootView.mRecyclerView != null) {
            val isNetworkEnabled = NetworkUtils.instance.isNetworkConnected(mContext)
            if (!isNetworkEnabled) {
                onStopLoadMore()
                rootView.mRefreshLayout.isRefreshing = false
                mContext.showToast(R.string.info_lose_internet, "")
                // Clearing the flag lets a later scroll try loading again.
                rootView.mRecyclerView.isLoadingPage = false
                return
            }
            // The next page starts after the loaded items. For example, 20 items loaded gives
            // loadPage(20). Native ad rows are not server items, so they are not counted.
            val lastPosition = if (datas != null) datas!!.count { !(it is BaseNativeModel && it.isNativeAds) } else 0
            // Sets the same connectivity flag as requestData before asking for the page.
            viewModel.pageInfo?.isEnabled = NetworkUtils.instance.isNetworkConnected(mContext)
            viewModel.loadPage(lastPosition)
        }
    }

    fun setLoadingVisible(isVisible: Boolean) {
        if (rootView.mFragmentProgressBar != null) {
            rootView.mFragmentProgressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {
                // Showing the spinner hides the empty layout; hiding the spinner leaves the empty
                // layout as it is.
                rootView.mLayoutEmptyStates.visibility = View.GONE
            }
        }
    }

    fun showResultMessage(@StringRes msgRes: Int? = null, msg: String? = "") {
        if (rootView.mLayoutEmptyStates != null) {
            // A string resource wins over the text argument.
            if (msgRes != null) {
                rootView.mTvTitleEmpty.text = mContext.getString(msgRes)
            } else {
                rootView.mTvTitleEmpty.text = msg
            }
            // When a list is shown the message goes to a toast instead, so the list stays visible.
            rootView.mLayoutEmptyStates.visibility = if (adapter == null) View.VISIBLE else View.GONE
            if (adapter != null) {
                mContext.showToast(msgRes, msg ?: "")
            }
        }
    }

    fun updateEmptyState() {
        if (rootView.mLayoutEmptyStates == null) {
            return
        }
        // Items only: a header row (the "For you" tab has one) is no data.
        val hasData = adapter != null && !adapter!!.items.isNullOrEmpty()
        rootView.mLayoutEmptyStates.visibility = if (hasData) View.GONE else View.VISIBLE
        if (!hasData) {
            // The title is set on every empty pass; the subtitle only when a subclass supplies
            // one.
            rootView.mTvTitleEmpty.setText(getEmptyTitleRes())
            if (getEmptySubtitleRes() != 0) {
                rootView.mTvSubTitleEmpty.setText(getEmptySubtitleRes())
            }
        }
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_recyclerview

    override fun onSearchReady() {
        super<BaseFragment>.onSearchReady()
        // isSearchDone makes the first load happen once, even if this is called again on tab
        // selection.
        if (!isSearchDone) {
            isSearchDone = true
            // The first load shows the spinner and does not reset the recycler view.
            requestData(false, true)
        }
    }

    override fun onDestroy() {
        // Set before cleanup so callbacks still queued skip setUpInfo.
        destroyed = true
        try {
            // Offline lists are kept here too, as in setUpInfo.
            if (!configModel!!.isOfflineData) {
                rootView.mRefreshLayout?.isRefreshing = false
                rootView.mRefreshLayout?.isEnabled = false
                rootView.mRecyclerView?.adapter = null
                if (datas != null) {
                    datas!!.clear()
                    datas = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The base teardown runs after the list and adapter are released.
        super.onDestroy()
    }

    // busy while the first load is shown or the list is scrolling
    override fun isBusy(): Boolean =
        (rootView.mFragmentProgressBar != null
                && rootView.mFragmentProgressBar.visibility == View.VISIBLE || isRecyclerScrolling)

    override fun initData() {
        // The cast throws if the fragment is hosted by another activity.
        mContext = requireActivity() as MainActivity
        rootView.mRefreshLayout.setOnRefreshListener { refreshFromPull() }
        rootView.mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent))
        rootView.mRefreshLayout.isEnabled = refreshEnabled
        rootView.mImgEmpty.setImageResource(getEmptyIconRes())
        // setupViewModel must run before setupData, which reads viewModel.
        setupViews()
        setupViewModel()
        setupData()
        if (loadMoreEnabled) {
            // Scroll-triggered paging is hooked up only when load more is enabled.
            rootView.mRecyclerView.onLoadMoreListener = this
        }
        // Tabs wait until they are selected. Everything else loads immediately.
        if (!isTab || isSelectedTab) {
            onSearchReady()
        }
    }

    override fun restoreConfig(savedInstance: Bundle) {
        // The base call runs first so configModel is restored; if it is still null, the flags keep
        // their defaults.
        super.restoreConfig(savedInstance)
        if (configModel != null) {
            loadMoreEnabled = configModel!!.allowLoadMore
            isTab = configModel!!.tab
            refreshEnabled = configModel!!.isAllowRefresh
            emptyStateEnabled = configModel!!.showWhenNoData
        }
    }
}
