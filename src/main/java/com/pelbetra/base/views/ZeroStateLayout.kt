/*
 * Stacks an endless RecyclerView, a column of shimmer placeholder rows and a centred message in
 * one frame, and the state property picks which one shows. INITIAL_LOADING shows the shimmer,
 * LOADING shows the list, and ERROR or EMPTY show the message, using the fixed error string or the
 * stored empty text. setEmptyMessage stores its text and reruns the state setter, so the message
 * changes at once. The shimmer column stays empty until setShimmerConfiguration has been called.
 */
package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbetra.base.R
import com.pelbetra.base.databinding.ViewDefaultShimmerBinding
import com.pelbetra.base.utils.AndroidUtils

/** A list with its loading, empty and error states. */
class ZeroStateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    enum class State { INITIAL_LOADING, LOADING, ERROR, EMPTY }

    val recyclerView = EndlessRecyclerView(context)
    private val shimmer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        val padding = AndroidUtils.dpToPx(32)
        setPadding(padding, padding, padding, padding)
    }
    private var emptyMessage: CharSequence = ""

    var state: State = State.LOADING
        set(value) {
            field = value
            shimmer.visibility = if (value == State.INITIAL_LOADING) VISIBLE else GONE
            recyclerView.visibility = if (value == State.LOADING) VISIBLE else GONE
            message.visibility = if (value == State.ERROR || value == State.EMPTY) VISIBLE else GONE
            // The text is set in every state, even while the message is hidden, so it is already
            // right when ERROR or EMPTY comes.
            message.text = if (value == State.ERROR) context.getString(R.string.view_zero_state_error) else emptyMessage
        }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(shimmer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The property initializer does not run the setter, so this assignment is what sets the
        // first visibility of the three children.
        state = State.LOADING
    }

    /** Fills the initial loading state with placeholder rows. */
    fun setShimmerConfiguration() {
        // Clearing first means repeated calls keep SHIMMER_ROWS rows instead of adding more each
        // time.
        shimmer.removeAllViews()
        // Inflating with attachToParent set to true adds each placeholder row straight into the
        // shimmer column.
        repeat(SHIMMER_ROWS) { ViewDefaultShimmerBinding.inflate(LayoutInflater.from(context), shimmer, true) }
    }

    fun setEmptyMessage(text: CharSequence) {
        emptyMessage = text
        // Assigning the state to itself reruns the setter, so a visible EMPTY message shows the
        // new text immediately.
        state = state
    }

    companion object {
        private const val SHIMMER_ROWS = 3
    }
}
