/*
 * Tests the membership checks MainActivity makes at start. setActiveBaseSubscription and
 * setMembershipStatus set what the server reports for each user id. startedIntents(launchMain())
 * then shows which wall, if any, was opened. Each wall activity is built from that intent, and its
 * binding is found with bind on the activity content. The last two tests call the PaywallUtils
 * predicates directly with different members and community settings.
 */
package com.pelbetra.base

import android.text.Spanned
import android.text.style.ClickableSpan
import com.pelbetra.base.activities.CommunityPaywallActivity
import com.pelbetra.base.activities.MainActivity
import com.pelbetra.base.activities.PaymentWallActivity
import com.pelbetra.base.activities.SignInActivity
import com.pelbetra.base.databinding.ActivityCommunityPaywallBinding
import com.pelbetra.base.databinding.ActivityPaymentWallBinding
import com.pelbetra.base.databinding.ViewHoneyActionBinding
import com.pelbetra.base.utils.PaywallUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaywallTest : ServerTest() {
    /**
     * single() requires that the server issued exactly one short-lived token; the products page is
     * expected to carry that token.
     */
    private fun productsUrl() = "https://trailfriends.example/products?short_lived_token=" +
        synchronized(server) { server.shortLivedTokens.keys.single() }

    @Test
    fun atStartAnUnpaidMemberSeesTheWallWhoseButtonOpensProductsAndLogOutSignsOut() {
        // An active base subscription together with not_applicable opens no wall at all.
        server.setActiveBaseSubscription(true)
        server.setMembershipStatus("1", "not_applicable")
        assertTrue(startedIntents(launchMain()).isEmpty())

        // payment_issue opens exactly one wall, PaymentWallActivity, titled with the payment-issue
        // string.
        server.setMembershipStatus("1", "payment_issue")
        val wall = startedIntents(launchMain()).single()
        assertEquals(PaymentWallActivity::class.java.name, wall.component?.className)
        val activity = Robolectric.buildActivity(PaymentWallActivity::class.java, wall).setup().get()
        val binding = ActivityPaymentWallBinding.bind(activity.content())
        assertEquals(app.getString(R.string.activity_payment_wall_title_payment_issue), binding.activityPaymentWallTitle.text.toString())

        // The wall's first action button is inflated into the container as its child 0.
        ViewHoneyActionBinding.bind(binding.activityPaymentWallContainer.getChildAt(0)).viewHoneyActionTitle.performClick()
        // peek leaves the intent in place, so nextStartedActivity below can still take it and
        // compare its URL.
        await("browser") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(productsUrl(), shadowOf(activity).nextStartedActivity.dataString)

        val link = binding.activityPaymentWallLink.text as Spanned
        assertEquals("Signed in as ada@trailfriends.example. Log out", link.toString())
        // The text holds exactly one ClickableSpan, and it spans just the "Log out" words.
        val logOut = link.getSpans(0, link.length, ClickableSpan::class.java).single()
        assertEquals("Log out", link.subSequence(link.getSpanStart(logOut), link.getSpanEnd(logOut)).toString())
        // Logging out starts sign-in, clears the stored token and the cached user, and finishes
        // the wall.
        logOut.onClick(binding.activityPaymentWallLink)
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(component.preferences().token)
        assertNull(component.usersService().cachedUser)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun atStartTheMembershipModalOpensTheGateOnlyWithoutAnActiveBaseSubscription() {
        // Without setActiveBaseSubscription(true), even not_applicable opens the community gate
        // instead.
        server.setMembershipStatus("1", "not_applicable")
        val gateIntent = startedIntents(launchMain()).single()
        assertEquals(CommunityPaywallActivity::class.java.name, gateIntent.component?.className)
        val activity = Robolectric.buildActivity(CommunityPaywallActivity::class.java, gateIntent).setup().get()
        // The gate is a view with its own binding, nested inside the activity binding.
        val gate = ActivityCommunityPaywallBinding.bind(activity.content()).gate.binding
        assertEquals("Trail Friends", gate.title.text.toString())
        assertEquals("Friends who hike and read together.", gate.description.text.toString())

        ViewHoneyActionBinding.bind(gate.buttonContainer.getChildAt(0)).viewHoneyActionTitle.performClick()
        await("browser") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(productsUrl(), shadowOf(activity).nextStartedActivity.dataString)

        // Once the base subscription is active, the same not_applicable member starts no activity.
        server.setActiveBaseSubscription(true)
        assertTrue(startedIntents(launchMain()).isEmpty())
    }

    @Test
    fun shouldShowPaymentWallFollowsTheStatusThenTheReadGrant() {
        // Before anyone signs in, no wall is shown.
        assertFalse(PaywallUtils.shouldShowPaymentWall(component))
        // Sets the status for userId, signs in as that member, then asks the predicate.
        fun wall(userId: String, email: String, status: String?): Boolean {
            server.setMembershipStatus(userId, status)
            signIn(email)
            return PaywallUtils.shouldShowPaymentWall(component)
        }
        // Each of these five statuses shows the wall to user "1".
        for (status in listOf("trial_prompt", "trial_ended", "payment_issue", "membership_prompt", "reauthorize_payment")) {
            assertTrue(status, wall("1", "ada@trailfriends.example", status))
        }
        // These statuses do not show the wall to user "1": not_applicable, trial_in_progress,
        // empty, an unknown value and null.
        for (status in listOf("not_applicable", "trial_in_progress", "", "something_new", null)) {
            assertFalse("$status", wall("1", "ada@trailfriends.example", status))
        }
        // For user "3" an empty or null status still shows the wall, unlike for user "1", while
        // not_applicable hides it.
        assertTrue(wall("3", "cy@trailfriends.example", ""))
        assertTrue(wall("3", "cy@trailfriends.example", null))
        assertFalse(wall("3", "cy@trailfriends.example", "not_applicable"))
    }

    @Test
    fun dmsNeedEnablingAndWhenPaidTheAccessPaidGrant() {
        // get() without setup() runs no lifecycle; injecting by hand only supplies the presenter
        // for canAccessDMs.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        component.viewComponent().inject(activity)
        val presenter = activity.presenter
        fun canAccess(email: String, enabled: Boolean, paid: Boolean): Boolean {
            signIn(email)
            val community = component.communitiesService().currentCommunityBlocking
            // Settings are replaced with string values built from the booleans, for example "true"
            // and "false".
            community.settings = mapOf("direct_messaging_enabled" to "$enabled", "direct_messaging_paid" to "$paid")
            return PaywallUtils.canAccessDMs(presenter, community)
        }
        // Enabled and unpaid lets the first member in; enabled and paid lets only the second one
        // in; disabled blocks even the second.
        assertTrue(canAccess("ben@trailfriends.example", true, false))
        assertTrue(canAccess("ada@trailfriends.example", true, true))
        assertFalse(canAccess("ben@trailfriends.example", true, true))
        assertFalse(canAccess("ada@trailfriends.example", false, false))
    }
}
