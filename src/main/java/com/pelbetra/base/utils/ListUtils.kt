/*
 * True for a collection with at least one element; null gives false.
 */
package com.pelbetra.base.utils

object ListUtils {
    @JvmStatic
    fun notEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()
}
