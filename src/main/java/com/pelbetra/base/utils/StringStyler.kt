package com.pelbetra.base.utils

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.view.View
import java.util.regex.Pattern

/**
 * Builds a Spannable whose Annotation spans are styled and made clickable.
 * The value of each Annotation span is the key that selects its styles and is
 * passed to the listener when the span is clicked.
 * Placeholders written as `{name}` are replaced with the matching argument first.
 *
 * Usage:
 *
 *     textView.text = StringStyler.Builder()
 *         .text(getString(R.string.sample_string))
 *         .listener(this)
 *         .styles(listOf(
 *             StringStyler.Style.Underline("signup", true),
 *             StringStyler.Style.Bold("signup", true),
 *             StringStyler.Style.Underline("terms", true),
 *             StringStyler.Style.ForegroundColor("terms", color),
 *         ))
 *         .build()
 */
class StringStyler {
	/**
	 * text(SpannableStringBuilder) keeps the given builder, so build() edits and returns that same
	 * object.
	 */
	class Builder {
		private var text: SpannableStringBuilder = SpannableStringBuilder("")
		private var args: Map<String, String>? = null
		private var styles: List<Style> = emptyList()
		private var listener: Listener? = null
		
		/**
		 * Leaves args from an earlier call in place.
		 */
		fun text(text: SpannableStringBuilder): Builder {
			this.text = text
			return this
		}
		
		@JvmOverloads
		fun text(text: CharSequence, args: Map<String, String>? = null): Builder {
			this.args = args
			this.text = SpannableStringBuilder(text)
			return this
		}
		
		fun styles(styles: List<Style>): Builder {
			this.styles = styles
			return this
		}
		
		fun listener(listener: Listener): Builder {
			this.listener = listener
			return this
		}
		
		/**
		 * Placeholders are replaced before spans are read, so Annotation ranges follow the
		 * shortened or lengthened text.
		 */
		fun build(): Spannable {
			// Find all props and replace with arguments
			args?.keys?.forEach { key ->
				val pattern = "\\{$key\\}"
				val matcher = Pattern.compile(pattern).matcher(text)
				// The search resumes after each replacement, over the text as it now is.
				var from = 0
				while (matcher.find(from)) {
					text.replace(
						matcher.start(), matcher.end(),
						args?.get(key) ?: ""
					)
					from = matcher.start() + (args?.get(key) ?: "").length
				}
			}
			// Append styles
			text.getSpans(0, text.length, Annotation::class.java).forEach {
				// The new span copies the Annotation's range and flags. The Annotation itself
				// stays.
				text.setSpan(
					generateSpans(it.value, styles, listener),
					text.getSpanStart(it),
					text.getSpanEnd(it),
					text.getSpanFlags(it)
				)
			}
			return text
		}
		
		private fun generateSpans(
			key: String,
			styles: List<Style>,
			listener: Listener?
		): CharacterStyle {
			// Every Annotation becomes clickable, even with no matching Style. With no listener a
			// click does nothing.
			return object : ClickableSpan() {
				override fun onClick(widget: View) {
					listener?.styleClicked(key)
				}
				
				/**
				 * Not calling super drops ClickableSpan's default link color and underline. Only
				 * the listed styles change the paint.
				 */
				override fun updateDrawState(tp: TextPaint) {
					// Styles apply in list order, so a later style of the same type and key wins.
					styles.filter { it.key == key }.forEach { style ->
						if (style is Style.Underline) tp.isUnderlineText = style.isUnderlined
						if (style is Style.Bold) tp.isFakeBoldText = style.isBold
						if (style is Style.ForegroundColor) tp.color = style.color
						if (style is Style.BackgroundColor) tp.bgColor = style.color
					}
				}
			}
		}
	}
	
	open class Style(open val key: String) {
		data class Underline(override val key: String, val isUnderlined: Boolean) : Style(key)
		data class Bold(override val key: String, val isBold: Boolean) : Style(key)
		data class ForegroundColor(override val key: String, val color: Int) : Style(key)
		data class BackgroundColor(override val key: String, val color: Int) : Style(key)
	}
	
	interface Listener {
		fun styleClicked(key: String)
	}
}
