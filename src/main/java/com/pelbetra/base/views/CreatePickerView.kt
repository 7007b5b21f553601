/*
 * Inflates a button bar into this layout. The button runs the given callback, and its label
 * changes with the media count.
 */
package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pelbetra.base.R
import com.pelbetra.base.databinding.ViewCreatePickerBinding

/** The create screen's bar for adding more media. */
class CreatePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val binding = ViewCreatePickerBinding.inflate(LayoutInflater.from(context), this)

    fun setUp(onClick: () -> Unit) = binding.viewCreatePickerAdd.setOnClickListener { onClick() }

    fun actualize(isText: Boolean, count: Int) {
        // With 0, the add label shows; any other count, e.g. 3, is filled into the more label's
        // format.
        binding.viewCreatePickerAdd.text =
            if (count == 0) context.getString(R.string.view_create_picker_add) else context.getString(R.string.view_create_picker_more, count)
    }
}
