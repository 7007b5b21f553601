/*
 * Shortens counts to one rounded-down decimal with a K, M or B suffix.
 */
package com.pelbetra.base.utils

import java.util.Locale

object HumanNumbers {
    /** 999 -> "999", 1200 -> "1.2K", 12345 -> "12.3K", 2000000 -> "2M". */
    @JvmStatic
    fun format(number: Int): String {
        val units = listOf(1_000_000_000 to "B", 1_000_000 to "M", 1_000 to "K")
        val (size, suffix) = units.firstOrNull { number >= it.first } ?: return number.toString()
        // The value is floored, never rounded up: 1999 gives 19.99, floored to 19, so "1.9K". A
        // negative number matches no unit and stays plain.
        return String.format(Locale.US, "%.1f", Math.floor(number * 10.0 / size) / 10).removeSuffix(".0") + suffix
    }
}
