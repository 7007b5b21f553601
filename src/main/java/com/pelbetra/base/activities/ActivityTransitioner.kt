package com.pelbetra.base.activities

/** An activity with its own enter and exit animations (enter anim, exit anim). */
interface ActivityTransitioner {
    fun onTransitionIn(): Pair<Int, Int>
    fun onTransitionOut(): Pair<Int, Int>
}
