/*
 * Blocks the app with a payment wall chosen from the current user's membership status. Its one
 * action asks the settings presenter to open the "products_url" link with the session token. An
 * inline log-out link ends the session through onUnauthorized, and Back closes every activity of
 * the task.
 */
package com.pelbetra.base.activities

import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import com.pelbetra.base.R
import com.pelbetra.base.activities.settings.SettingsViewContract
import com.pelbetra.base.databinding.ActivityPaymentWallBinding
import com.pelbetra.base.databinding.ViewHoneyActionBinding
import com.pelbetra.base.presenters.settings.SettingsPresenterContract
import com.pelbetra.base.utils.IntentFactory
import com.pelbetra.base.utils.StringStyler

/** Stands between the member and the app while their membership needs paying for. */
class PaymentWallActivity : HoneycommbActivity<SettingsPresenterContract>(), SettingsViewContract, StringStyler.Listener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPaymentWallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewComponent.inject(this)
        presenter.onViewAttached(this)

        val user = currentUser
        // The four known statuses pick a matching title and body; any other value, null included,
        // gets the generic pair.
        val (title, body) = when (user.communityMembershipStatus) {
            "trial_prompt" -> R.string.activity_payment_wall_title_trial_prompt to R.string.activity_payment_wall_body_trial_prompt
            "trial_ended" -> R.string.activity_payment_wall_title_trial_ended to R.string.activity_payment_wall_body_trial_ended
            "payment_issue" -> R.string.activity_payment_wall_title_payment_issue to R.string.activity_payment_wall_body_payment_issue
            "reauthorize_payment" -> R.string.activity_payment_wall_title_reauthorize_payment to R.string.activity_payment_wall_body_reauthorize_payment
            else -> R.string.activity_payment_wall_title to R.string.activity_payment_wall_body
        }
        binding.activityPaymentWallTitle.setText(title)
        binding.activityPaymentWallBody.setText(body)

        // The action view is inflated straight into the container, and only its title view is
        // kept.
        val action = ViewHoneyActionBinding.inflate(layoutInflater, binding.activityPaymentWallContainer, true).viewHoneyActionTitle
        action.setText(R.string.activity_payment_wall_action)
        action.setOnClickListener { presenter.openUrlWithToken("products_url") }

        // Without LinkMovementMethod the styled span would not receive taps.
        binding.activityPaymentWallLink.movementMethod = LinkMovementMethod.getInstance()
        // Fills the "email" placeholder with the user's address, or an empty string when there is
        // none, then underlines and colors the "logout" part and makes it clickable through this
        // listener.
        binding.activityPaymentWallLink.text = StringStyler.Builder()
            .text(getText(R.string.activity_payment_wall_link), mapOf("email" to (user.email ?: "")))
            .listener(this)
            .styles(listOf(
                StringStyler.Style.Underline("logout", true),
                StringStyler.Style.ForegroundColor("logout", ContextCompat.getColor(this, R.color.link))))
            .build()
    }

    /**
     * Any clicked key logs out; "logout" is the only style registered.
     */
    override fun styleClicked(key: String) = onUnauthorized()

    override fun openURL(url: String, external: Boolean) = startActivity(IntentFactory.browser(this, url))

    /** Leaving the wall leaves the app. */
    override fun onBackPressed() = finishAffinity()
}
