/*
 * Settings screen whose buttons call the injected presenter to reset the password, open the
 * "products_url" link with a token, or show debug info in a dialog. As the presenter's view, it
 * opens URLs through a browser intent.
 */
package com.pelbetra.base.activities.settings

import android.app.AlertDialog
import android.os.Bundle
import com.pelbetra.base.R
import com.pelbetra.base.activities.InjectedActivity
import com.pelbetra.base.databinding.ActivitySettingsBinding
import com.pelbetra.base.presenters.settings.SettingsPresenterContract
import com.pelbetra.base.utils.IntentFactory

class SettingsActivity : InjectedActivity<SettingsPresenterContract>(), SettingsViewContract {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This fills presenter, so it must run before onViewAttached and before any click handler
        // can reach the presenter.
        viewComponent.inject(this)
        presenter.onViewAttached(this)

        binding.activitySettingsResetPassword.setOnClickListener { presenter.resetPassword() }
        binding.activitySettingsMembershipOptions.setOnClickListener { presenter.openUrlWithToken("products_url") }
        binding.activitySettingsDebugInfo.setOnClickListener {
            AlertDialog.Builder(this).setTitle(R.string.activity_settings_debug_info)
                .setMessage(presenter.getDebugInfo()).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    override fun openURL(url: String, external: Boolean) = startActivity(IntentFactory.browser(this, url))
}
