package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.pelbetra.base.models.CustomField

/** One custom profile field: its label and the member's value. */
class ProfileCustomFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    fun setCustomField(field: CustomField, value: String?): Unit = TODO("issue 6")
}
