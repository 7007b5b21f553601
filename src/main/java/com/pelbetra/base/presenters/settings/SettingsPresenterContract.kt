/*
 * Declares what the settings screen asks of its presenter: attaching, password reset, opening a
 * keyed URL with a token, and debug text.
 */
package com.pelbetra.base.presenters.settings

import com.pelbetra.base.activities.settings.SettingsViewContract

interface SettingsPresenterContract {
    fun onViewAttached(v: SettingsViewContract)
    fun resetPassword()
    fun openUrlWithToken(key: String)
    fun getDebugInfo(): String
}
