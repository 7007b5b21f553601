/*
 * Exercises the settings screen and the data policy screen against the in-process ApiServer. Each
 * settings test signs in through ServerTest, builds SettingsActivity with Robolectric and binds
 * its existing layout, clicks a row, then uses await to idle the main looper until a toast or a
 * started intent appears. Results are checked on two sides: the UI (toast text, opened URL, dialog
 * text) and what the server recorded (password-reset emails, short-lived tokens). The server's
 * collections are read under synchronized(server), the same lock its synchronized request handler
 * holds.
 */
package com.pelbetra.base

import android.app.Activity
import android.view.ViewGroup
import com.pelbetra.base.activities.DataPolicyActivity
import com.pelbetra.base.activities.settings.SettingsActivity
import com.pelbetra.base.databinding.ActivityDataPolicyBinding
import com.pelbetra.base.databinding.ActivitySettingsBinding
import com.pelbetra.base.models.ShortLivedToken
import com.pelbetra.base.network.apis.CommunitiesApi
import com.pelbetra.base.presenters.settings.SettingsPresenter
import com.pelbetra.base.services.ShortLivedTokensService
import com.pelbetra.base.utils.IntentFactory
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Returns the layout root the activity set as its content, so a generated binding's bind() can
 * wrap the views already shown instead of inflating new ones; the !! throws if it is called before
 * the activity has set its content view.
 */
fun Activity.content() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

@RunWith(RobolectricTestRunner::class)
class SettingsTest : ServerTest() {
    // Signs in first so the activity is created with a stored token and a refreshed current
    // community; the binding is bound to the live views, so clicks on it reach the activity.
    private fun settings(): Pair<SettingsActivity, ActivitySettingsBinding> {
        signIn()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        return activity to ActivitySettingsBinding.bind(activity.content())
    }

    // Consumes the next started intent, so each call moves on by one; null when nothing was
    // started.
    private fun openedUrl(activity: Activity) = shadowOf(activity).nextStartedActivity?.dataString

    @Test
    fun resetPasswordSendsTheMembersEmailAndToasts() {
        val (_, binding) = settings()
        binding.activitySettingsResetPassword.performClick()
        // await idles the main looper every 10 ms until the toast exists, which gives the request
        // time to finish and its result time to run.
        await("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast())
        // The server records an email only when it matches a seeded member and answers 422
        // otherwise, so this list shows that the signed-in member's own email was sent.
        assertEquals(listOf("ada@trailfriends.example"), synchronized(server) { server.passwordResetEmails.toList() })
    }

    @Test
    fun membershipOptionsOpenTheProductsRouteWithAShortLivedToken() {
        val (activity, binding) = settings()
        binding.activitySettingsMembershipOptions.performClick()
        // peek leaves the intent queued, so openedUrl below can still consume it.
        await("browser") { shadowOf(activity).peekNextStartedActivity() != null }
        // single() also asserts that one click issued exactly one token; the server maps each
        // token to the requesting member's id, here "1".
        val token = synchronized(server) { server.shortLivedTokens.entries.single() }
        assertEquals("1", token.value)
        assertEquals("https://trailfriends.example/products?short_lived_token=${token.key}", openedUrl(activity))
    }

    @Test
    fun membershipOptionsWithAnEmptyTokenOrNoRoute() {
        val (activity, _) = settings()
        val real = activity.presenter as SettingsPresenter
        // Kotlin delegation forwards every CommunitiesApi call to the real one except
        // shortLivedToken, which answers an empty token without contacting the server.
        val noToken = object : CommunitiesApi by real.shortLivedTokensService.communitiesApi {
            override fun shortLivedToken() = Observable.just(ShortLivedToken())
        }
        // The second presenter shares the real one's services apart from the token service. It is
        // attached to the same activity, so its intent lands in that activity's started queue.
        val presenter = SettingsPresenter(real.communitiesService, real.usersService, real.preferences, ShortLivedTokensService(noToken))
        presenter.onViewAttached(activity)
        presenter.openUrlWithToken("products_url")
        await("browser") { shadowOf(activity).peekNextStartedActivity() != null }
        // With an empty token the products route opens bare, without the short_lived_token
        // parameter.
        assertEquals("https://trailfriends.example/products", openedUrl(activity))

        // Removing the route on the server and then refreshing the cached community leaves the
        // client without products_url, so opening it should start nothing.
        synchronized(server) { server.community.getAsJsonObject("routes").remove("products_url") }
        component.communitiesService().refreshCurrentCommunity().blockingFirst()
        real.openUrlWithToken("products_url")
        // A single idle is enough here, since the expected result is that nothing is started.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(openedUrl(activity))
        // Neither path reached the token endpoint: the replaced API never calls it, and with the
        // route missing the real presenter asked for no token.
        assertTrue(synchronized(server) { server.shortLivedTokens.isEmpty() })
    }

    @Test
    fun failedRequestsToastOrOpenTheLinkWithoutAToken() {
        val (activity, binding) = settings()
        // The server knows no such token, so every authenticated request now gets 401, which
        // drives both failure paths below.
        component.preferences().token = "expired"
        binding.activitySettingsResetPassword.performClick()
        await("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.reset_password_error), ShadowToast.getTextOfLatestToast())

        binding.activitySettingsMembershipOptions.performClick()
        await("browser") { shadowOf(activity).peekNextStartedActivity() != null }
        // When the token request fails, the link still opens, only without the token.
        assertEquals("https://trailfriends.example/products", openedUrl(activity))
    }

    @Test
    fun debugInfoShowsTheIdsAndVersions() {
        val (_, binding) = settings()
        binding.activitySettingsDebugInfo.performClick()
        // The dialog is read straight after the click, without await.
        val info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        val prefs = component.preferences()
        // Each expected line must be followed by the "\n---\n" separator, so "user_id: 1" cannot
        // pass by matching the start of a longer value such as "user_id: 12".
        for (line in listOf("user_id: 1", "community_id: 1", "device_id: ${prefs.deviceId}", "firebase_token: ${prefs.firebaseToken}",
                "app_version: 1.50.33", "os_version: Android ${android.os.Build.VERSION.RELEASE}")) {
            assertTrue(line, info.contains("$line\n---\n"))
        }
    }

    @Test
    fun dataPolicyShowsThePolicyAndItsButtonClosesIt() {
        // Built from IntentFactory.dataPolicy with no sign-in, so this screen is checked without a
        // session.
        val activity = Robolectric.buildActivity(DataPolicyActivity::class.java, IntentFactory.dataPolicy(app)).setup().get()
        val binding = ActivityDataPolicyBinding.bind(activity.content())
        assertEquals(app.getString(R.string.activity_data_policy_title), binding.activityDataPolicyTitle.text.toString())
        assertEquals(app.getString(R.string.activity_data_policy_subtitle), binding.activityDataPolicySubtitle.text.toString())
        assertEquals(app.getString(R.string.activity_data_policy_policy), binding.activityDataPolicyPolicy.text.toString())
        binding.activityDataPolicyAction.performClick()
        // isFinishing becomes true once the action button has called finish() on the activity.
        assertTrue(activity.isFinishing)
    }
}
