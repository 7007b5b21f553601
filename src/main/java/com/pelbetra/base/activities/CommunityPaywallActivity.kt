/*
 * Shows a gate over the community and keeps the user on it: its only action asks the settings
 * presenter to open the "products_url" link with the session token, and Back closes every activity
 * of the task.
 */
package com.pelbetra.base.activities

import android.os.Bundle
import com.pelbetra.base.activities.settings.SettingsViewContract
import com.pelbetra.base.databinding.ActivityCommunityPaywallBinding
import com.pelbetra.base.presenters.settings.SettingsPresenterContract
import com.pelbetra.base.utils.IntentFactory

/** The community gate, shown while the community lacks an active base subscription. */
class CommunityPaywallActivity : InjectedActivity<SettingsPresenterContract>(), SettingsViewContract {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCommunityPaywallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before onViewAttached, since presenter is a lateinit set only by
        // inject.
        viewComponent.inject(this)
        presenter.onViewAttached(this)
        binding.gate.setUp(currentCommunity) { presenter.openUrlWithToken("products_url") }
    }

    override fun openURL(url: String, external: Boolean) = startActivity(IntentFactory.browser(this, url))

    /** Leaving the gate leaves the app. */
    override fun onBackPressed() = finishAffinity()
}
