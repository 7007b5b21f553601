/*
 * Title-cases only the first character; null stays null and empty stays empty.
 */
package com.pelbetra.base.utils

object StringUtils {
    @JvmStatic
    fun capitalize(text: String?): String? = text?.replaceFirstChar { it.titlecase() }
}
