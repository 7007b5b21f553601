package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A scroll view that always shows the over-scroll glow. */
class OverScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    init {
        overScrollMode = OVER_SCROLL_ALWAYS
    }
}
