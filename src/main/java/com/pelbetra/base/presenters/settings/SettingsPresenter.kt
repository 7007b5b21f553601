/*
 * Backs the settings screen: it sends a password-reset request for the current user, opens
 * community routes with a short-lived token attached, and builds a plain-text debug summary. The
 * current user and community are read through the blocking getters of the services. Each Rx
 * subscription is handed to addDisposable, and the results come back to the view as toasts or
 * URL-open calls.
 */
package com.pelbetra.base.presenters.settings

import android.net.Uri
import android.os.Build
import com.pelbetra.base.R
import com.pelbetra.base.activities.settings.SettingsViewContract
import com.pelbetra.base.client.Preferences
import com.pelbetra.base.presenters.BasePresenter
import com.pelbetra.base.rx.defaultThreadComposition
import com.pelbetra.base.services.CommunitiesService
import com.pelbetra.base.services.ShortLivedTokensService
import com.pelbetra.base.services.UsersService
import com.pelbetra.base.utils.TextUtils
import javax.inject.Inject

class SettingsPresenter @Inject constructor(val communitiesService: CommunitiesService,
                                            val usersService: UsersService,
                                            val preferences: Preferences,
                                            val shortLivedTokensService: ShortLivedTokensService) :
        BasePresenter<SettingsViewContract>(), SettingsPresenterContract {


    override fun onViewAttached(v: SettingsViewContract) {
        super.onViewAttached(v)
    }

    override fun resetPassword() {
        // The email is read synchronously before the request, so the reset always targets
        // whichever user is current at call time.
        val email = usersService.currentUserBlocking.email
        addDisposable(usersService.resetPassword(email).defaultThreadComposition().subscribe({
            view.showToast(R.string.reset_password_success)
        }, { view.showToast(R.string.reset_password_error) }))
    }

    override fun openUrlWithToken(key: String) {
        // An unknown key makes this return silently, with no toast and no URL opened.
        val link = communitiesService.currentCommunityBlocking.routes[key] ?: return
        // If fetching the token fails, the original route link is opened without the parameter.
        addDisposable(shortLivedTokensService.token.defaultThreadComposition().subscribe({ token ->
            val builder = Uri.parse(link).buildUpon()
            // An empty token leaves the link unchanged. Otherwise short_lived_token is appended
            // after any query parameters the link already has.
            if (!TextUtils.isEmpty(token.token)) {
                builder.appendQueryParameter("short_lived_token", token.token)
            }
            val url = builder.toString()
            view.openURL(url, true)
        }, { view.openURL(link, true) }))
    }

    /**
     * Each value goes on its own line, followed by a "---" separator line, and the string ends
     * with a separator.
     */
    override fun getDebugInfo(): String {
        var info = ""
        info += "user_id: ${usersService.currentUserBlocking.id}\n"
        info += "---\n"
        info += "community_id: ${communitiesService.currentCommunityBlocking.id}\n"
        info += "---\n"
        info += "device_id: ${preferences.deviceId}\n"
        info += "---\n"
        info += "firebase_token: ${preferences.firebaseToken}\n"
        info += "---\n"
        info += "app_version: 1.50.33\n"
        info += "---\n"
        info += "os_version: Android ${Build.VERSION.RELEASE}\n"
        info += "---\n"
        return info
    }
}
