/*
 * Builds a toolbar button from two stacked views: an image filling the frame with 10 dp of
 * padding, and a small red badge pinned to the top-end corner. The badge starts hidden, and
 * drawMessagesCount sets its text and shows it only for a positive count.
 */
package com.pelbetra.base.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.pelbetra.base.utils.AndroidUtils

/** A toolbar icon button with a badge counting unread messages. */
class ToolbarButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val image = AppCompatImageView(context).apply { setPadding(AndroidUtils.dpToPx(10), AndroidUtils.dpToPx(10), AndroidUtils.dpToPx(10), AndroidUtils.dpToPx(10)) }
    val badge = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
        minWidth = AndroidUtils.dpToPx(16)
        // A radius of 8 dp is half the 16 dp minimum width, so a one-digit badge gets fully
        // rounded ends.
        background = GradientDrawable().apply { setColor(Color.parseColor("#E53935")); cornerRadius = AndroidUtils.dpToPx(8).toFloat() }
        visibility = GONE
    }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the image, so it draws on top of it.
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
    }

    fun setImage(resource: Int) = image.setImageResource(resource)

    /** Shows the count in the badge; no badge at zero. */
    fun drawMessagesCount(count: Int) {
        // Example: 5 shows "5" and 150 shows "99+"; zero or a negative count still sets the text,
        // but the next line hides the badge.
        badge.text = if (count > 99) "99+" else count.toString()
        badge.visibility = if (count > 0) VISIBLE else GONE
    }
}
