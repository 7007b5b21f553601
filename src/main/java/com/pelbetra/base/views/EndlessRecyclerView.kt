/*
 * Sets a vertical linear layout manager and watches downward scrolls. When the last visible
 * position nears the end, it raises isLoadingMore and calls the listener. The caller must set
 * isLoadingMore back to false after loading, or no further request fires. smoothToTop scrolls to
 * the first item and runs its callback once scrolling settles.
 */
package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A list that asks for more items when it is scrolled near its end. */
class EndlessRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    /**
     * Blocks repeated calls while a load runs; only the scroll listener sets it to true.
     */
    var isLoadingMore = false

    private var loadMoreListener: OnLoadMoreListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Under any other layout manager, scrolling never triggers loading.
                val manager = layoutManager as? LinearLayoutManager ?: return
                val count = adapter?.itemCount ?: 0
                // With 20 items and THRESHOLD 2, the call fires once position 18 or later is
                // visible. Upward scrolls and an empty adapter never trigger it.
                if (dy > 0 && !isLoadingMore && count > 0 && manager.findLastVisibleItemPosition() >= count - THRESHOLD) {
                    isLoadingMore = true
                    loadMoreListener?.onLoadMore()
                }
            }
        })
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    /** Scrolls to the top, then calls onTop (at once when already there). */
    fun smoothToTop(onTop: (() -> Unit)? = null) {
        if (!canScrollVertically(-1)) {
            onTop?.invoke()
            return
        }
        // The listener removes itself at the first idle state, so onTop runs once.
        if (onTop != null) addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    removeOnScrollListener(this)
                    onTop()
                }
            }
        })
        smoothScrollToPosition(0)
    }

    companion object {
        /**
         * How many positions from the end loading starts.
         */
        private const val THRESHOLD = 2
    }
}
