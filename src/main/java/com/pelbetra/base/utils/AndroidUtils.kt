/*
 * Converts dp to pixels with the system display density, and reads a context's locale.
 */
package com.pelbetra.base.utils

import android.content.Context
import android.content.res.Resources
import java.util.Locale

object AndroidUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    /**
     * A null context, resources or configuration gives the default locale.
     */
    @JvmStatic
    fun getLocale(context: Context?): Locale =
        context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
}
