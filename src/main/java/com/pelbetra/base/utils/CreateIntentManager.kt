package com.pelbetra.base.utils

import android.app.Activity
import android.content.Intent
import io.reactivex.Observable
import java.io.File

/** Reads what CreateActivity was started with and starts media capture. */
class CreateIntentManager(val intent: Intent, val listener: Listener) {
    interface Listener {
        fun parsedEmptyExternalIntent()
        fun parsedTextIntent(title: String, body: String)
        fun parsedMediaIntent(filesObservable: Observable<List<File>>, addingMore: Boolean)
    }

    class NoAccessError(message: String) : Exception(message)

    val groupId: String? = TODO("issue 5")

    val galleryType: Int = TODO("issue 5")

    fun checkAction(activity: Activity): Unit = TODO("issue 5")

    fun capture(activity: Activity, addingMore: Boolean): Unit = TODO("issue 5")
}
