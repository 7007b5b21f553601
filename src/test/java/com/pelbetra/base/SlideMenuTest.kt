/*
 * Tests the main screen's slide-out menu against the in-process ApiServer. open signs in, launches
 * MainActivity, waits for the member's username to render and drains the intents started so far.
 * click then opens the drawer, checks that it settled open, presses a view, checks that the drawer
 * settled shut, and returns the newest intent started. Each press is also logged as a
 * "slideout_closed" event whose metadata.action names the button, and actions reads those back
 * from server.events. Some tests change the server's community settings or feature flags under
 * synchronized(server) and reload the fragment to see the menu follow them.
 */
package com.pelbetra.base

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cunoraz.tagview.TagView
import com.google.gson.JsonPrimitive
import com.pelbetra.base.activities.DataPolicyActivity
import com.pelbetra.base.activities.GroupActivity
import com.pelbetra.base.activities.MainActivity
import com.pelbetra.base.activities.SearchActivity
import com.pelbetra.base.activities.SignInActivity
import com.pelbetra.base.activities.UserActivity
import com.pelbetra.base.activities.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SlideMenuTest : ServerTest() {
    private lateinit var activity: MainActivity

    private fun open(email: String = "ada@trailfriends.example") {
        activity = launchMain(email)
        await("member") { text(R.id.fragment_slide_menu_username).isNotEmpty() }
        // Drains the intents started by the launch, so the first click sees only its own.
        startedIntents(activity)
    }

    private fun view(id: Int): View = activity.findViewById<View>(id)!!

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * settleDrawers first runs ten 100 ms looper steps, so the drawer has finished sliding before
     * its state is read.
     */
    private fun drawerOpen(): Boolean {
        settleDrawers(activity)
        return activity.binding.activityMainDrawer.isDrawerOpen(Gravity.START)
    }

    private fun click(id: Int): Intent? {
        activity.drawerVisibility(true, Gravity.START)
        assertTrue(drawerOpen())
        view(id).performClick()
        assertFalse(drawerOpen())
        // The newest of the intents the click started, or null when it started none.
        return startedIntents(activity).lastOrNull()
    }

    /**
     * Only slideout_closed events count here, so logged_out and group_open events are left out;
     * the list keeps the order in which the server received the events.
     */
    private fun actions() = synchronized(server) {
        server.events.filter { it["name"].asString == "slideout_closed" }.map { it["metadata"].asJsonObject["action"].asString }
    }

    @Test
    fun showsTheMemberTheCommunityItsGroupsAndMenuItems() {
        open()
        assertEquals("Ada Admin", text(R.id.fragment_slide_menu_name))
        assertEquals("@ada", text(R.id.fragment_slide_menu_username))
        val followers = (view(R.id.fragment_slide_menu_stats_added) as TextView).text as Spanned
        // Two leading spaces precede the label. The bold span runs from the space before the
        // number to the end, so only " 1.2K" is bold.
        assertEquals("  Followers: 1.2K", followers.toString())
        val bold = followers.getSpans(0, followers.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals(" 1.2K", followers.subSequence(followers.getSpanStart(bold), followers.length).toString())
        assertEquals("  Notifying: 42", text(R.id.fragment_slide_menu_stats_notifying))
        assertEquals(View.VISIBLE, view(R.id.fragment_slide_menu_background_triangle).visibility)
        assertEquals("Groups", text(R.id.fragment_slide_menu_btn_groups))
        assertEquals("Members", text(R.id.fragment_slide_menu_btn_members))
        assertEquals(Color.parseColor("#2D6CDF"), (view(R.id.fragment_slide_menu_btn_profile) as TextView).currentTextColor)
        assertEquals("Blog", ((view(R.id.fragment_slide_menu_custom_menu_items) as LinearLayout).getChildAt(0) as TextView).text.toString())

        val tags = view(R.id.fragment_slide_menu_groups_container) as TagView
        // Groups arrive by their own request, so the test waits until the tag view holds both.
        await("groups") { tags.childCount == 2 }
        assertEquals("Hikers", (tags.getChildAt(0) as TextView).text.toString())
        activity.drawerVisibility(true, Gravity.START)
        tags.getChildAt(0).performClick()
        // single() also checks that the tag click started only one activity.
        val group = startedIntents(activity).single()
        assertEquals(GroupActivity::class.java.name, group.component!!.className)
        // The event reaches the server on its own request after the click, so it is awaited before
        // its metadata is read; the metadata values come back as strings.
        await("group_open") { "group_open" in eventNames() }
        val metadata = synchronized(server) { server.events.first { it["name"].asString == "group_open" }["metadata"].asJsonObject }
        assertEquals("1", metadata["group_id"].asString)
        assertEquals("slide_out", metadata["origin"].asString)
    }

    @Test
    fun everyButtonOpensItsScreenLogsAndClosesTheDrawer() {
        open()
        val routes = "https://trailfriends.example"
        assertEquals(UserActivity::class.java.name, click(R.id.fragment_slide_menu_btn_profile)!!.component!!.className)
        // The members button is checked by its IntentFactory.flag extra rather than by class. It
        // and the groups button both log the action "search", hence the two in the list below.
        assertEquals("MEMBER", click(R.id.fragment_slide_menu_btn_members)!!.getStringExtra("IntentFactory.flag"))
        assertEquals(SearchActivity::class.java.name, click(R.id.fragment_slide_menu_btn_groups)!!.component!!.className)
        // Invite and control center open community routes, so their intents are checked by the URL
        // they carry.
        assertEquals("$routes/admin/invite", click(R.id.fragment_slide_menu_btn_invite)!!.dataString)
        assertEquals("$routes/admin", click(R.id.fragment_slide_menu_btn_control_center)!!.dataString)
        assertEquals(SettingsActivity::class.java.name, click(R.id.fragment_slide_menu_settings)!!.component!!.className)
        assertEquals("$routes/terms", click(R.id.fragment_slide_menu_terms_of_service)!!.dataString)
        assertEquals("$routes/privacy", click(R.id.fragment_slide_menu_privacy_policy)!!.dataString)
        assertEquals(DataPolicyActivity::class.java.name, click(R.id.fragment_slide_menu_data_policy)!!.component!!.className)
        // The help center link is only checked to lie on the community domain.
        assertTrue(click(R.id.fragment_slide_menu_help_center)!!.dataString!!.startsWith(routes))
        // The route opens once the token comes back, during the click or after it.
        val products = listOfNotNull(click(R.id.fragment_slide_menu_membership_options)).toMutableList()
        // Each startedIntents call drains the queue, so intents are gathered into products across
        // polls instead of being read again.
        await("products route") { products.addAll(startedIntents(activity)); products.any { it.dataString!!.startsWith("$routes/products?short_lived_token=") } }
        // Each event is sent on its own, so they reach the server in any order.
        await("events") { actions().size == 11 }
        // Sorting both lists compares them regardless of order while still counting the duplicate
        // "search".
        assertEquals(listOf("profile", "search", "search", "invite", "control_center", "settings", "terms_of_service",
            "privacy_policy", "data_policy", "help_center", "membership_options").sorted(), actions().sorted())
    }

    @Test
    fun visibilityFollowsTheSettingsFlagsAndGrants() {
        // For ben the control center is hidden, and the invite button starts a share chooser
        // rather than opening the admin invite route that ada gets.
        open("ben@trailfriends.example")
        assertEquals(View.GONE, view(R.id.fragment_slide_menu_btn_control_center).visibility)
        // Membership options show only once the feature flags have been fetched, so the test waits
        // for them.
        await("fetched flags") { view(R.id.fragment_slide_menu_membership_options).visibility == View.VISIBLE }
        assertEquals(View.GONE, view(R.id.fragment_slide_menu_background_triangle).visibility)
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.fragment_slide_menu_btn_invite)!!.action)

        // Clearing toasts first means the null check sees only this showTips call; ben gets no
        // invite tip, unlike ada in theInviteTipShowsOnce.
        ShadowToast.reset()
        activity.slideMenuFragment.showTips()
        assertNull(ShadowToast.getLatestToast())

        synchronized(server) {
            // The setting is stored as the string "TRUE". After reload the test expects it to hide
            // the invite button, and expects membershipV2 set to false to hide membership options.
            server.community.getAsJsonObject("settings").add("show_invite_link", JsonPrimitive("TRUE"))
            server.featureFlags.addProperty("membershipV2", false)
        }
        // reload refetches from the server, so both changes are awaited rather than checked at
        // once.
        activity.slideMenuFragment.reload()
        await("redrawn") { view(R.id.fragment_slide_menu_btn_invite).visibility == View.GONE }
        await("flag off") { view(R.id.fragment_slide_menu_membership_options).visibility == View.GONE }
    }

    @Test
    fun theInviteTipShowsOnce() {
        open()
        activity.slideMenuFragment.showTips()
        assertEquals("Invite your friends to join the community.", ShadowToast.getTextOfLatestToast())
        // Reset between the calls, so the second check sees only what the second showTips shows.
        ShadowToast.reset()
        activity.slideMenuFragment.showTips()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun logOutEndsTheSessionAndOpensSignIn() {
        open()
        val signIn = click(R.id.fragment_slide_menu_log_out)!!
        assertEquals(SignInActivity::class.java.name, signIn.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK leaves sign-in as the only screen after logging out.
        assertTrue(signIn.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(component.preferences().token)
        assertFalse(component.communitiesService().hasCurrentCommunity())
        // The server accepts an event with no Authorization header and stores it with a null
        // userId, so events sent after the token is cleared still arrive; two are expected here.
        await("events") { eventNames().size == 2 }
        assertEquals(listOf("log_out"), actions())
        // Sorted, as the two events may arrive in either order.
        assertEquals(listOf("logged_out", "slideout_closed"), eventNames().sorted())
    }
}
