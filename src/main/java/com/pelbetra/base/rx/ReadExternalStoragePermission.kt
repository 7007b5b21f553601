/*
 * Gates Gallery on the read-storage permission. On SDK 33 or later, or when the permission is
 * already granted, it completes at once. Otherwise it asks the system and waits until the host
 * activity forwards the answer through onRequestPermissionsResult. Without that forwarding, the
 * returned Completable never finishes.
 */
package com.pelbetra.base.rx

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.pelbetra.base.R
import com.pelbetra.base.utils.CreateIntentManager
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

/** Asks for read access to shared storage (before Android 13) ahead of Gallery. */
object ReadExternalStoragePermission {
    private const val REQUEST_CODE = 7105
    private var pending: CompletableSubject? = null

    fun request(activity: Activity): Completable {
        if (Build.VERSION.SDK_INT >= 33 || granted(activity)) return Completable.complete()
        val subject = CompletableSubject.create()
        pending = subject
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE)
        // The permission is checked again after the answer arrives. A denial fails with
        // NoAccessError, which carries the create_no_access text.
        return subject.andThen(Completable.defer {
            if (granted(activity)) Completable.complete()
            else Completable.error(CreateIntentManager.NoAccessError(activity.getString(R.string.create_no_access)))
        })
    }

    fun onRequestPermissionsResult(requestCode: Int) {
        // Only this request code completes the pending request. Any other code leaves it waiting.
        if (requestCode == REQUEST_CODE) pending?.onComplete()
    }

    private fun granted(activity: Activity) =
        ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
