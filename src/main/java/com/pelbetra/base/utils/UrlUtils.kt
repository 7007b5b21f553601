/*
 * Opens a url in an app that views it; a null context or a null or empty url is ignored.
 */
package com.pelbetra.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlUtils {
    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        // NEW_TASK lets a context that isn't an activity start it.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
