/*
 * Pairs of animation resource ids for sliding screens up in and down out.
 */
package com.pelbetra.base.utils

import com.pelbetra.base.R

object ActivityTransitions {
    fun slideUpEnter() = kotlin.Pair(R.anim.slide_up_enter, R.anim.hold)

    fun slideDownExit() = kotlin.Pair(R.anim.hold, R.anim.slide_down_exit)
}
