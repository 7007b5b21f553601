/*
 * Checks StringStyler on one string. The {name} placeholder is filled from the map, and the text
 * covered by an Annotation whose value is "logout" becomes a single ClickableSpan. That span draws
 * with the styles keyed "logout" and reports that key when clicked.
 */
package com.pelbetra.base

import android.graphics.Color
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.pelbetra.base.utils.StringStyler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringStylerTest {
    @Test
    fun replacesPlaceholdersAndMakesAnnotationsClickable() {
        val source = SpannableStringBuilder("Hi {name}, not you? Log out")
        // Indices 20 to 27 cover "Log out" in the source. Replacing the six-character "{name}"
        // with "Ada" moves that text to 17 to 24, and the assertion below checks that the span
        // followed it.
        source.setSpan(Annotation("action", "logout"), 20, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clicked = mutableListOf<String>()

        val text = StringStyler.Builder()
            .text(source, mapOf("name" to "Ada"))
            .listener(object : StringStyler.Listener {
                override fun styleClicked(key: String) { clicked.add(key) }
            })
            .styles(listOf(StringStyler.Style.Underline("logout", true), StringStyler.Style.ForegroundColor("logout", Color.RED)))
            .build()

        assertEquals("Hi Ada, not you? Log out", text.toString())
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("Log out", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        val paint = TextPaint()
        span.updateDrawState(paint)
        assertTrue(paint.isUnderlineText)
        // Only underline and color were asked for, so the paint must not turn bold.
        assertFalse(paint.isFakeBoldText)
        assertEquals(Color.RED, paint.color)
        span.onClick(TextView(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("logout"), clicked)
    }
}
