package com.pelbetra.base.views

import android.content.Context
import android.text.style.ClickableSpan
import android.util.AttributeSet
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

    class ClickableUrlSpan(private val url: String, private val onClick: (ClickableUrlSpan) -> Unit) : ClickableSpan() {
        fun getUrl() = url

        override fun onClick(widget: View) = onClick(this)
    }

    fun setOnHashtagListener(listener: OnInteractionListener?): Unit = TODO("issue 6")

    fun setOnMentionListener(listener: OnInteractionListener?): Unit = TODO("issue 6")

    fun setOnUrlListener(listener: OnInteractionListener?): Unit = TODO("issue 6")

    fun setHashtagLinkColor(color: Int): Unit = TODO("issue 6")

    fun setMentionLinkColor(color: Int): Unit = TODO("issue 6")

    fun setWebUrlsLinkColor(color: Int): Unit = TODO("issue 6")

    fun link(): Unit = TODO("issue 6")
}
