/*
 * link() turns the current text into clickable spans: web addresses first, then #tags, then
 * @names. Each link gets a color span and reports to its own listener. A match overlapping an
 * earlier link is skipped, which gives web addresses priority. Colors are read when linking, but
 * listeners only when a link is tapped, so only colors must be set before link().
 */
package com.pelbetra.base.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pelbetra.base.models.UrlMeta

/** A text whose #hashtags, @mentions and web addresses are links. */
class LinkedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    interface OnInteractionListener {
        fun url(span: ClickableUrlSpan, meta: UrlMeta)
        fun url(url: String)
        fun hashtag(tag: String)
        fun mention(username: String)
    }

    /**
     * Keeps the full url, so a listener handed the span can read it back with getUrl.
     */
    class ClickableUrlSpan(private val url: String, private val onClick: (ClickableUrlSpan) -> Unit) : ClickableSpan() {
        fun getUrl() = url

        override fun onClick(widget: View) = onClick(this)
    }

    private var hashtagListener: OnInteractionListener? = null
    private var mentionListener: OnInteractionListener? = null
    private var urlListener: OnInteractionListener? = null
    /**
     * Color 0 is fully transparent, so an unset color makes its links invisible.
     */
    private var hashtagColor = 0
    private var mentionColor = 0
    private var urlColor = 0

    fun setOnHashtagListener(listener: OnInteractionListener?) { hashtagListener = listener }

    fun setOnMentionListener(listener: OnInteractionListener?) { mentionListener = listener }

    fun setOnUrlListener(listener: OnInteractionListener?) { urlListener = listener }

    fun setHashtagLinkColor(color: Int) { hashtagColor = color }

    fun setMentionLinkColor(color: Int) { mentionColor = color }

    fun setWebUrlsLinkColor(color: Int) { urlColor = color }

    /** Links the current text; web addresses first, so a # or @ inside one stays part of it. */
    fun link() {
        val spannable = SpannableString(text ?: "")
        linkAll(spannable, WEB_URL, urlColor) {
            val url = if (it.value.contains("://")) it.value else "http://${it.value}"
            ClickableUrlSpan(url) { span -> urlListener?.url(span, UrlMeta(url)) }
        }
        // groupValues[1] is the tag without its #; the mention's is the name without its @.
        linkAll(spannable, HASHTAG, hashtagColor) { clickable { hashtagListener?.hashtag(it.groupValues[1]) } }
        linkAll(spannable, MENTION, mentionColor) { clickable { mentionListener?.mention(it.groupValues[1]) } }
        text = spannable
        // LinkMovementMethod makes the spans respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun linkAll(text: Spannable, regex: Regex, color: Int, span: (MatchResult) -> ClickableSpan) {
        regex.findAll(text).forEach {
            // range.last is inclusive, so end is one past it, as setSpan expects.
            val end = it.range.last + 1
            // Any clickable span already in the range, even partly overlapping, from an earlier
            // pass blocks this match.
            if (text.getSpans(it.range.first, end, ClickableSpan::class.java).isEmpty()) {
                text.setSpan(span(it), it.range.first, end, 0)
                text.setSpan(ForegroundColorSpan(color), it.range.first, end, 0)
            }
        }
    }

    private fun clickable(onClick: () -> Unit) = object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }

    companion object {
        /**
         * A # after a word character or another # doesn't start a tag, so neither a#b nor ##b
         * links.
         */
        private val HASHTAG = Regex("(?<![\\w#])#(\\w+)")
        /**
         * An @ after a word character doesn't start a mention, so the @ inside an email is left
         * alone.
         */
        private val MENTION = Regex("(?<![\\w@])@(\\w+)")
        // Not after "@": an email's domain is no web address.
        private val WEB_URL = Regex("(?<![@\\w])(?:${Patterns.WEB_URL.pattern()})")
    }
}
