package com.pelbetra.base.utils.tiptool

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.pelbetra.base.client.Preferences
import javax.inject.Inject

/**
 * One-time tips: a view tagged with a tip text carries that tip; the text is also its key among
 * the seen tips.
 */
class TipTool @Inject constructor(val preferences: Preferences) {
    /** Shows the first visible tip of the container not seen yet (any first tip when forced). */
    fun showFor(context: Context?, container: View?, force: Boolean) {
        if (context == null || container == null) return
        val tip = tips(container).firstOrNull { force || !preferences.isTipSeen(it) } ?: return
        Toast.makeText(context, tip, Toast.LENGTH_LONG).show()
        markAsSeen(tip)
    }

    fun markAsSeen(key: String) = preferences.setTipSeen(key)

    private fun tips(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view.tag as? String)?.let { listOf(it) }.orEmpty()
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { tips(group.getChildAt(it)) } }
        return own + children.orEmpty()
    }
}
