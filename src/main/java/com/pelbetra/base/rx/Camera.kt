/*
 * Launches the camera app with a fresh cache file as its output. On success it answers with that
 * file.
 */
package com.pelbetra.base.rx

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import io.reactivex.Observable
import java.io.File

/** A photo from the device's camera app, written to a file of ours. */
object Camera : MediaRequest(7101) {
    /**
     * Set on each capture and read in files. The photo is written into this file by the camera
     * app, not by this code.
     */
    private var output: File? = null

    fun capture(activity: Activity, keepOnCancel: Boolean): Observable<List<File>> {
        val file = mediaFile(activity, "photo.jpg")
        output = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mediaUri(activity, file))
        return launch(activity, intent, keepOnCancel)
    }

    /**
     * The intent data is ignored. The answer is the file that was handed to the camera app.
     */
    override fun files(data: Intent?): Observable<List<File>> = Observable.just(listOfNotNull(output))
}
