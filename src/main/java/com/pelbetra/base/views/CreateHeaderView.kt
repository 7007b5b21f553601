/*
 * Exposes the header layout's fields as strings and setters, previews one media file as video or
 * image by its extension's MIME type, and wires the body to an @mention suggestion list. The host
 * forwards lifecycle events to setVideoPreviewState so the preview plays, pauses and releases with
 * it, and calls actualize to show or hide the preview box.
 */
package com.pelbetra.base.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelbetra.base.adapters.AutocompleteAdapter
import com.pelbetra.base.adapters.delegates.AbstractCreateDelegate
import com.pelbetra.base.databinding.ViewCreateHeaderBinding
import com.pelbetra.base.models.CreateItem
import com.pelbetra.base.models.User
import com.pelbetra.base.presenters.AutocompletePresenter
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.subjects.PublishSubject

/** The create screen's header: author, title, text and the preview of a single media file. */
class CreateHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Attached on inflation, so the layout's root sits inside this FrameLayout.
     */
    val binding = ViewCreateHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Never null: a missing text reads as the empty string.
     */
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

    /** The single media file shown in the preview. */
    var item: CreateItem? = null
        set(value) {
            // The field is stored first, so an item without a file is kept but changes nothing on
            // screen.
            field = value
            val file = value?.file ?: return
            // Decided by extension: "mp4" maps to video/mp4, while an unknown extension gives null
            // and is treated as an image.
            val video = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)?.startsWith("video") == true
            binding.viewCreateHeaderVideoContainer.isVisible = video
            binding.viewCreateHeaderImageContainer.isVisible = !video
            // A video starts playing as soon as it is set; an image loads through Glide.
            if (video) binding.viewCreateHeaderVideoView.run { setVideoURI(Uri.fromFile(file)); start() }
            else Glide.with(context).load(file).into(binding.viewCreateHeaderImageView)
        }

    fun setUser(user: User) {
        binding.viewCreateHeaderUserView.title = user.namedDisplay
        binding.viewCreateHeaderUserView.icon = user.squareIcon
    }

    fun setListener(listener: AbstractCreateDelegate.Listener) {
        binding.viewCreateHeaderControlsRecapture.setOnClickListener { listener.recapture() }
        // Remove passes the current item and does nothing when there is none.
        binding.viewCreateHeaderControlsRemove.setOnClickListener { item?.let(listener::remove) }
    }

    /** Members matching the @mention typed in the body are listed; picking one inserts it. */
    fun setAutocomplete(adapter: AutocompleteAdapter, presenter: AutocompletePresenter, recyclerView: RecyclerView) {
        val body = binding.viewCreateHeaderBody
        val changes = PublishSubject.create<Unit>()
        // Each text change pushes a signal, read as the body's current mention.
        body.doAfterTextChanged { changes.onNext(Unit) }
        // switchMap drops the previous lookup, so only suggestions for the latest mention reach
        // the list.
        changes.switchMap { presenter.suggestions(body.mention) }.subscribe { users ->
            adapter.clear()
            adapter.addAll(users)
            // The list is hidden when no member matches.
            recyclerView.isVisible = users.isNotEmpty()
        }
        // Picking a member replaces the @word before the cursor with @username and a trailing
        // space.
        adapter.onPick = { body.insertMention(it.username) }
    }

    fun setVideoPreviewState(event: ActivityEvent) {
        val video = binding.viewCreateHeaderVideoView
        when (event) {
            // Resumes only when the video container is showing, so a hidden preview doesn't start.
            ActivityEvent.RESUME -> if (binding.viewCreateHeaderVideoContainer.isShown) video.start()
            ActivityEvent.PAUSE -> video.pause()
            // On DESTROY, the player is stopped and released.
            ActivityEvent.DESTROY -> video.stopPlayback()
            else -> {}
        }
    }

    /** The preview shows when there is a single media file. */
    fun actualize(isText: Boolean, single: Boolean) {
        // The whole preview box follows single; the video and image containers inside keep the
        // visibility set from item.
        binding.viewCreateHeaderPreviewContainer.isVisible = single
    }
}
