package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The create screen's bar for adding more media. */
class CreatePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    fun setUp(onClick: () -> Unit): Unit = TODO("issue 5")

    fun actualize(isText: Boolean, count: Int): Unit = TODO("issue 5")
}
