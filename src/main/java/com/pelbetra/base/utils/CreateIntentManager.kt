package com.pelbetra.base.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.pelbetra.base.activities.CreateActivity
import com.pelbetra.base.rx.Camera
import com.pelbetra.base.rx.Gallery
import com.pelbetra.base.rx.Video
import com.pelbetra.base.rx.copyToFiles
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/** Reads what CreateActivity was started with and starts media capture. */
class CreateIntentManager(val intent: Intent, val listener: Listener) {
    interface Listener {
        fun parsedEmptyExternalIntent()
        fun parsedTextIntent(title: String, body: String)
        fun parsedMediaIntent(filesObservable: Observable<List<File>>, addingMore: Boolean)
    }

    class NoAccessError(message: String) : Exception(message)

    val groupId: String? = intent.getStringExtra(CreateActivity.EXTRA_GROUP_ID)

    /** EXTRA_POST_TYPE: 0 text, 1 photo, 2 video, 3 gallery. */
    val galleryType: Int = intent.getIntExtra(CreateActivity.EXTRA_POST_TYPE, 0)

    /** Media or text shared from another app fill the screen; a media post type starts its capture. */
    fun checkAction(activity: Activity) {
        val streams: List<Uri> = when (intent.action) {
            Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM))
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
            else -> return if (galleryType != 0) start(activity, false, false) else Unit
        }
        val title = intent.getStringExtra(Intent.EXTRA_SUBJECT)
        val body = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (streams.isEmpty() && title == null && body == null) return listener.parsedEmptyExternalIntent()
        if (streams.isNotEmpty()) listener.parsedMediaIntent(copyToFiles(activity, streams), false)
        // The header is set up after checkAction, so the text is given on the next main-thread turn.
        if (title != null || body != null)
            AndroidSchedulers.mainThread().scheduleDirect { listener.parsedTextIntent(title ?: "", body ?: "") }
    }

    /** Captures by the post type (the gallery for text and shared posts); addingMore keeps the earlier files. */
    fun capture(activity: Activity, addingMore: Boolean) = start(activity, addingMore, true)

    private fun start(activity: Activity, addingMore: Boolean, keepOnCancel: Boolean) {
        val files = when (galleryType) {
            1 -> Camera.capture(activity, keepOnCancel)
            2 -> Video.capture(activity, keepOnCancel)
            else -> Gallery.pick(activity, keepOnCancel)
        }
        listener.parsedMediaIntent(files, addingMore)
    }
}
