/*
 * Shows a circle's icon, title and subtitle in a layout inflated lazily into this view; each
 * property setter pushes its value straight into the binding.
 */
package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.pelbetra.base.databinding.ViewCircleDetailBinding

class CircleDetailView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
	val binding: ViewCircleDetailBinding by lazy {
		ViewCircleDetailBinding.inflate(LayoutInflater.from(context), this)
	}
	
	var title: CharSequence? = null
		set(value) {
			field = value
			// Null or empty text hides the view with GONE so it takes no space, and any non-empty
			// value shows it.
			binding.title.visibility = if (field?.isNotEmpty() == true) VISIBLE else GONE
			binding.title.text = field ?: ""
		}
	
	var subtitle: CharSequence? = null
		set(value) {
			field = value
			binding.subtitle.visibility = if (field?.isNotEmpty() == true) VISIBLE else GONE
			binding.subtitle.text = field ?: ""
		}
	
	var icon: String? = null
		set(value) {
			field = value
			// A new load starts on every assignment, using the icon view's own context.
			Glide.with(binding.icon.context).load(field).into(binding.icon)
		}
}
