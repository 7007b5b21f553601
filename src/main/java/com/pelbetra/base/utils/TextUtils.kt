/*
 * True for null or zero-length text; whitespace counts as content.
 */
package com.pelbetra.base.utils

object TextUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
