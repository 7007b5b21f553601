/*
 * Stacks a rounded icon that fills the view with a small dot pinned to its bottom end corner.
 * setUp loads the member's square icon with Glide and shows the dot only when present is true,
 * removing it from layout otherwise.
 */
package com.pelbetra.base.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.pelbetra.base.models.User
import com.pelbetra.base.utils.AndroidUtils
import com.pelbetra.base.views.roundedimageview.AppCompatRoundedImageView

/** A member's round icon with a green dot while the member is online. */
class ChatUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * The fixed background color shows wherever the loaded image doesn't cover, such as before it
     * arrives.
     */
    val icon = AppCompatRoundedImageView(context).apply { setBackgroundColor(Color.parseColor("#BDBDBD")) }
    val presence = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#43A047"))
            // A 2 dp white ring around the dot's fill.
            setStroke(AndroidUtils.dpToPx(2), Color.WHITE)
        }
    }

    init {
        addView(icon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // A 12 dp square, e.g. 33 px at density 2.75. It is added after the icon, so it draws on
        // top of it.
        val dot = AndroidUtils.dpToPx(12)
        addView(presence, LayoutParams(dot, dot, Gravity.END or Gravity.BOTTOM))
    }

    fun setUp(user: User, present: Boolean, canDirectMessage: Boolean) {
        Glide.with(icon.context).load(user.squareIcon).into(icon)
        presence.visibility = if (present) VISIBLE else GONE
    }
}
