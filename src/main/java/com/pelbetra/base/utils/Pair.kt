/*
 * A two-value holder; code in this package must write kotlin.Pair for Kotlin's own.
 */
package com.pelbetra.base.utils

data class Pair<A, B>(val first: A, val second: B)
