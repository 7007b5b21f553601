/*
 * Checks a captured video's length. When a single video runs over the limit, it opens the device's
 * video editor on that video and answers with the edited copy. Otherwise the files pass through
 * unchanged.
 */
package com.pelbetra.base.rx

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import io.reactivex.Observable
import java.io.File

/** Hands a video longer than the limit to the device's video editor to trim it. */
object VideoTrimmer : MediaRequest(7103) {
    /**
     * The limit is sixty seconds, compared against the duration in milliseconds.
     */
    const val LIMIT_MS = 60_000L

    fun trim(activity: Activity, files: List<File>): Observable<List<File>> {
        // Example: one video of 75000 ms goes to the editor. A 40000 ms video, or a list of two
        // files, passes through as it is.
        val video = files.singleOrNull()?.takeIf { duration(it) > LIMIT_MS } ?: return Observable.just(files)
        val intent = Intent(Intent.ACTION_EDIT).setDataAndType(mediaUri(activity, video), "video/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // keepOnCancel is true, so a cancelled edit still claims the result. The stream then
        // completes with no files.
        return launch(activity, intent, true)
    }

    private fun duration(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.path)
            // A missing or unparsable duration, or a failed read, counts as 0, so that video is
            // not trimmed.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
        } catch (e: RuntimeException) {
            0
        } finally {
            retriever.release()
        }
    }

    override fun files(data: Intent?) = copyToFiles(context, listOfNotNull(data?.data))
}
