/*
 * Extends RecyclerView with paging. A scroll listener, installed at construction, notices when the
 * list can no longer scroll toward its end and asks a LoadMoreListener to load more. The setup
 * helpers configure a grid or a vertical list with optional dividers. Callers set allowLoadMore
 * and isLoadingPage, and checkLoadMore reads them to choose between onLoadMore, onStartLoadMore
 * and onStopLoadMore. reset zeroes currentPage and both flags and can also drop the adapter before
 * a fresh load; nothing here increments currentPage.
 */
package com.ixnedex.peliculas.online.weldetra.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class YPYRecyclerView(context: Context, attr: AttributeSet) : RecyclerView(context, attr) {

    var onLoadMoreListener: LoadMoreListener? = null
    var onScrollListener: ScrollCallback? = null
    var currentPage = 0
    var allowLoadMore: Boolean = false
    /**
     * Set to true here when a load begins, so onStartLoadMore fires once per load; this class
     * clears it only in reset, so it stays true until reset or a caller clears it.
     */
    var isLoadingPage: Boolean = false

    init {
        initScrollListener()
    }

    interface LoadMoreListener {
        fun onStopLoadMore()
        fun onLoadMore()
        fun onStartLoadMore()
    }
    fun interface ScrollCallback {
        fun onScrolled()
    }

    internal fun canScrollTowardEnd(): Boolean {
        // With stackFromEnd the list's end is at the top, so the end direction is upward (-1);
        // every other case treats downward (1) as the end.
        val direction = if (layoutManager is LinearLayoutManager) {
            val isStackFromEnd = (layoutManager as LinearLayoutManager).stackFromEnd
            if (isStackFromEnd) {
                -1
            } else {
                1
            }
        } else {
            1
        }
        return canScrollVertically(direction)
    }

    fun canScrollVerticallyAny(): Boolean {
        return canScrollVertically(1) || canScrollVertically(-1)
    }

    fun initScrollListener() {
        this.addOnScrollListener(object : OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (onScrollListener != null) {
                    onScrollListener!!.onScrolled()
                }
                // Only movement with a nonzero dy counts, so a zero-delta onScrolled callback,
                // such as RecyclerView sends after layout, does not trigger loading at the end.
                if (!this@YPYRecyclerView.canScrollTowardEnd()) {
                    //End of list!
                    if (dy != 0)
                        checkLoadMore()
                }
            }
        })
    }

    /**
     * Does nothing without both a listener and an adapter. For example, with allowLoadMore true
     * and isLoadingPage false, it calls onLoadMore, then onStartLoadMore, and sets the flag; a
     * second call before the flag is cleared calls only onLoadMore.
     */
    fun checkLoadMore() {
        if (onLoadMoreListener != null && adapter != null) {
            if (allowLoadMore) {
                onLoadMoreListener!!.onLoadMore()
                if (!isLoadingPage) {
                    isLoadingPage = true
                    onLoadMoreListener!!.onStartLoadMore()
                }
            } else {
                onLoadMoreListener!!.onStopLoadMore()
            }
        }
    }

    fun reset(clearAdapter: Boolean) {
        currentPage = 0
        allowLoadMore = false
        isLoadingPage = false
        if (clearAdapter)
            adapter = null
    }

    fun setUpRecyclerViewAsGrid(
        spanCount: Int,
        rowDrawable: Drawable? = null,
        columnDrawable: Drawable? = null
    ) {
        setHasFixedSize(true)
        val glm = GridLayoutManager(context, spanCount)
        layoutManager = glm
        if (rowDrawable != null) {
            val rowDecoration = DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL
            )
            rowDecoration.setDrawable(rowDrawable)
            addItemDecoration(rowDecoration)
        }
        if (columnDrawable != null)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.HORIZONTAL
                ).apply { setDrawable(columnDrawable) }
            )
        // With spanCount 3, a position whose view type is -1 spans 3 columns and an ordinary item
        // of type 0 spans 1.
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Header (-1), footer (-2) and native ad (-3) rows take the whole row.
                return if (adapter != null && adapter!!.getItemViewType(position) < 0) {
                    spanCount
                } else 1
            }
        }
    }

    fun setUpRecyclerViewAsListView(rowDrawable: Drawable? = null) {
        if (rowDrawable != null) {
            val rowDecoration = DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL
            )
            rowDecoration.setDrawable(rowDrawable)
            addItemDecoration(rowDecoration)
        }
        this.setHasFixedSize(true)
        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.VERTICAL
        layoutManager = lm
    }
}
