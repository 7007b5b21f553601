/*
 * Asks for storage permission where it is needed, then opens a picker limited to images and
 * videos. Each picked item is copied into its own file in the app's media cache.
 */
package com.pelbetra.base.rx

import android.app.Activity
import android.content.Intent
import io.reactivex.Observable
import java.io.File

/** Photos and videos picked in the device's document app, several at once. */
object Gallery : MediaRequest(7104) {
    fun pick(activity: Activity, keepOnCancel: Boolean): Observable<List<File>> {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        // defer keeps the picker from launching until the permission step completes. A refusal
        // ends the stream with its error, and no picker opens.
        return ReadExternalStoragePermission.request(activity).andThen(Observable.defer { launch(activity, intent, keepOnCancel) })
    }

    override fun files(data: Intent?): Observable<List<File>> {
        val clip = data?.clipData
        // Several picks arrive in clipData and a single pick arrives in data. With neither, the
        // list is empty.
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        return copyToFiles(context, uris)
    }
}
