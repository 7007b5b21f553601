package com.pelbetra.base.rx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File

/** Media from another app's activity, asked for with its own request code and answered in onActivityResult. */
abstract class MediaRequest(private val requestCode: Int) {
    private var pending: PublishSubject<List<File>>? = null
    private var keepOnCancel = false
    protected lateinit var context: Context

    /** keepOnCancel: a cancelled answer is still claimed (the screen already has content). */
    protected fun launch(activity: Activity, intent: Intent, keepOnCancel: Boolean): Observable<List<File>> {
        val subject = PublishSubject.create<List<File>>()
        pending = subject
        context = activity.applicationContext
        this.keepOnCancel = keepOnCancel
        activity.startActivityForResult(intent, requestCode)
        return subject
    }

    protected abstract fun files(data: Intent?): Observable<List<File>>

    /** Claims only its own request code: emits the answer's files, or ends with none when cancelled. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val subject = pending
        if (requestCode != this.requestCode || subject == null) return false
        pending = null
        if (resultCode != Activity.RESULT_OK) {
            subject.onComplete()
            return keepOnCancel
        }
        files(data).subscribe(subject)
        return true
    }
}

fun mediaFile(context: Context, name: String) = File(File(context.cacheDir, "media").apply { mkdirs() }, "${System.nanoTime()}-$name")

fun mediaUri(context: Context, file: File): Uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)

/** Copies the content behind each uri into a file of its own, off the main thread. */
fun copyToFiles(context: Context, uris: List<Uri>): Observable<List<File>> = Observable.fromCallable {
    uris.map { uri ->
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "media"
        mediaFile(context, name).also { file -> resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } } }
    }
}.subscribeOn(Schedulers.io())
