package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The create screen's text fields, where @mentions are suggested. */
class AutocompleteEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /** The @mention typed just before the cursor, without its @; null when there is none. */
    val mention: String?
        get() = MENTION.find(before())?.groupValues?.get(1)

    /** Replaces the @mention being typed with the username. */
    fun insertMention(username: String) {
        val end = before().length
        text?.replace(before().lastIndexOf('@'), end, "@$username ")
    }

    private fun before() = text.toString().substring(0, if (selectionStart < 0) length() else selectionStart)

    companion object {
        private val MENTION = Regex("(?:^|\\s)@(\\w+)$")
    }
}
