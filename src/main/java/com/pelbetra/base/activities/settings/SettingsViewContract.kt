/*
 * What SettingsActivity implements for its presenter: toasts by string resource, and opening URLs.
 */
package com.pelbetra.base.activities.settings

interface SettingsViewContract {
    fun showToast(text: Int)
    fun openURL(url: String, external: Boolean)
}
