package com.pelbetra.base.rx

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import io.reactivex.Observable
import java.io.File

/** A video from the device's camera app; one longer than the limit goes to VideoTrimmer. */
object Video : MediaRequest(7102) {
    fun capture(activity: Activity, keepOnCancel: Boolean): Observable<List<File>> =
        launch(activity, Intent(MediaStore.ACTION_VIDEO_CAPTURE), keepOnCancel).flatMap { VideoTrimmer.trim(activity, it) }

    override fun files(data: Intent?) = copyToFiles(context, listOfNotNull(data?.data))
}
