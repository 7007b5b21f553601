/*
 * Shows one custom profile field as a column of two text views, a gray label above the member's
 * value, with 6 dp of padding above and below. setCustomField fills both and can be called again
 * to rebind the same view.
 */
package com.pelbetra.base.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbetra.base.R
import com.pelbetra.base.models.CustomField
import com.pelbetra.base.utils.AndroidUtils

/** One custom profile field: its label and the member's value. */
class ProfileCustomFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val label = TextView(context).apply { setTextColor(Color.GRAY) }
    /**
     * The value is built from a context themed with Form_Body and a default style attribute of 0,
     * so its look comes from that theme, not from this layout's attributes.
     */
    val value = TextView(ContextThemeWrapper(context, R.style.Form_Body), null, 0)

    init {
        orientation = VERTICAL
        setPadding(0, AndroidUtils.dpToPx(6), 0, AndroidUtils.dpToPx(6))
        addView(label)
        addView(value)
    }

    fun setCustomField(field: CustomField, value: String?) {
        label.text = field.label
        // A null value leaves the value text empty, while the label still shows.
        this.value.text = value
    }
}
