package com.pelbetra.base.utils

import android.graphics.Color

object ColorUtils {
    /** Black on light backgrounds, white on dark ones. */
    @JvmStatic
    fun getTextColorForBackground(color: Int): Int {
        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return if (luminance > 0.6) Color.BLACK else Color.WHITE
    }
}
