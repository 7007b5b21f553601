package com.pelbetra.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.adapters.AutocompleteAdapter
import com.pelbetra.base.adapters.delegates.AbstractCreateDelegate
import com.pelbetra.base.databinding.ViewCreateHeaderBinding
import com.pelbetra.base.models.User
import com.pelbetra.base.presenters.AutocompletePresenter
import com.trello.rxlifecycle2.android.ActivityEvent

/** The create screen's header: author, title, text and the preview of a single media file. */
class CreateHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding = ViewCreateHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    val title: String
        get() = binding.viewCreateHeaderTitle.text?.toString() ?: ""

    val body: String
        get() = binding.viewCreateHeaderBody.text?.toString() ?: ""

    fun setTitle(text: String?) = binding.viewCreateHeaderTitle.setText(text)

    fun setBody(text: String?) = binding.viewCreateHeaderBody.setText(text)

    fun setSubtitle(text: String?) {
        binding.viewCreateHeaderUserView.subtitle = text
    }

    fun setBodyHint(hint: String?) {
        binding.viewCreateHeaderBody.hint = hint
    }

    fun setUser(user: User): Unit = TODO("issue 5")

    fun setListener(listener: AbstractCreateDelegate.Listener): Unit = TODO("issue 5")

    fun setAutocomplete(adapter: AutocompleteAdapter, presenter: AutocompletePresenter, recyclerView: RecyclerView): Unit = TODO("issue 5")

    fun setVideoPreviewState(event: ActivityEvent): Unit = TODO("issue 5")

    fun actualize(isText: Boolean, single: Boolean): Unit = TODO("issue 5")
}
