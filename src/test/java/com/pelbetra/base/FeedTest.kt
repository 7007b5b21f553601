/*
 * Runs the feed screen under Robolectric against the server held by ServerTest. Each test first
 * seeds or changes the server's posts, banners or community settings. It then launches the main
 * activity and finds FeedFragment by its tag. Finally it awaits the adapter items, the banner, the
 * direct-message badge or the zero-state layout until they reach the expected shape. Edits to
 * server data are wrapped in synchronized(server) because the app reads that data while the test
 * runs. Every helper reads the fragment that launchFeed stores, so launchFeed must run before any
 * of them.
 */
package com.pelbetra.base

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonPrimitive
import com.pelbetra.base.fragments.FeedFragment
import com.pelbetra.base.views.ZeroStateLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedTest : ServerTest() {
    /**
     * Set only by launchFeed; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var feed: FeedFragment

    /**
     * also keeps launchMain's activity as the return value, so a test can still reach its fragment
     * manager, as the detach and attach test does.
     */
    private fun launchFeed() = launchMain().also {
        feed = it.supportFragmentManager.findFragmentByTag(FeedFragment.TAG) as FeedFragment
    }

    /**
     * Ids in adapter order, newest first; the !! fails the test if the fragment has no adapter
     * yet.
     */
    private fun ids() = feed.adapter!!.items.map { it.id }

    /**
     * Relies on the zero-state layout keeping its message TextView as child index 2; reordering
     * that layout's children breaks every message assertion.
     */
    private fun message() = (feed.binding.fragmentFeedZeroStateLayout.getChildAt(2) as TextView).text.toString()

    @Test
    fun showsTheFirstPageTheBannerAndTheUnreadCount() {
        launchFeed()
        await("posts") { ids() == listOf("4", "3", "2", "1") }
        await("banner") { feed.adapter!!.banner != null }
        assertEquals("Welcome week", feed.adapter!!.banner!!.title)
        val dm = feed.binding.fragmentFeedToolbarBtnRight
        // The badge turns visible only once the unread count arrives, and it then reads "1".
        await("unread count") { dm.badge.visibility == View.VISIBLE }
        assertEquals("1", dm.badge.text.toString())
        assertEquals(View.VISIBLE, dm.visibility)
        await("list state") { feed.binding.fragmentFeedZeroStateLayout.state == ZeroStateLayout.State.LOADING }
        assertTrue(feed.binding.fragmentFeedToolbarLogo.drawable != null)
    }

    @Test
    fun loadsMoreAtTheEndAndRefreshesFromTheTop() {
        // With two posts per page, the four seeded posts split into pages [4, 3] and [2, 1].
        server.pageSize = 2
        launchFeed()
        await("first page") { ids() == listOf("4", "3") }
        feed.onLoadMore()
        // Waits for the model that ends this load too, so that it cannot end the next load early.
        await("second page") { ids() == listOf("4", "3", "2", "1") && !feed.binding.fragmentFeedZeroStateLayout.recyclerView.isLoadingMore }
        // A third load finds nothing more: the flag clears and the list stays at four posts.
        feed.onLoadMore()
        await("no more pages") { !feed.binding.fragmentFeedZeroStateLayout.recyclerView.isLoadingMore }
        assertEquals(4, ids().size)

        // Changing post "4" shows that the refresh really fetched again, rather than reusing the
        // loaded list.
        synchronized(server) { server.posts.first { it["id"].asString == "4" }.addProperty("title", "Changed") }
        feed.onRefresh()
        await("refresh") { feed.adapter!!.items.firstOrNull()?.title == "Changed" && !feed.binding.fragmentFeedSwipeRefresh.isRefreshing }
        // A refresh replaces the list with the first page only, so the four loaded posts drop back
        // to the two-post page.
        assertEquals(listOf("4", "3"), ids())
    }

    @Test
    fun showsTheEmptyMessageWithoutPostsAndTheErrorWhenNothingLoads() {
        // With no posts from the first request on, the list lands in EMPTY rather than showing
        // rows.
        synchronized(server) { server.posts.clear() }
        launchFeed()
        await("empty") { feed.binding.fragmentFeedZeroStateLayout.state == ZeroStateLayout.State.EMPTY && message().isNotEmpty() }
        assertEquals("No posts yet. Join a group or follow a member to fill your feed.", message())

        // Once the server is stopped, the refresh request fails and the same layout switches to
        // ERROR with its own message.
        server.stop()
        feed.onRefresh()
        await("error") { feed.binding.fragmentFeedZeroStateLayout.state == ZeroStateLayout.State.ERROR }
        assertEquals("Something went wrong. Pull down to try again.", message())
    }

    @Test
    fun theFeedWorksAgainWhenItsViewComesBack() {
        val activity = launchFeed()
        await("posts") { ids().size == 4 }
        // commitNow on detach and then attach tears down the fragment's view and builds a new one,
        // so the adapter and binding must be set up again for the new view.
        activity.supportFragmentManager.beginTransaction().detach(feed).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(feed).commitNow()
        await("posts in the new view") { ids().size == 4 }

        synchronized(server) { server.posts.first { it["id"].asString == "4" }.addProperty("title", "Changed") }
        feed.onRefresh()
        await("refresh") { feed.adapter!!.items.firstOrNull()?.title == "Changed" }
    }

    @Test
    fun theBannerOpensItsPageAndStaysDismissed() {
        val activity = launchFeed()
        await("banner") { feed.adapter!!.banner != null }
        // The result is dropped; this call only takes the intents started so far, so the single()
        // below sees just the banner's intent.
        startedIntents(activity)
        feed.onBannerClick(feed.adapter!!.banner)
        val open = startedIntents(activity).single()
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://trailfriends.example/welcome", open.dataString)

        feed.onBannerDismiss(null, feed.adapter!!.banner)
        await("dismissed") { feed.adapter!!.banner == null }
        // The dismissal must reach the server, not just the adapter; otherwise the refresh below
        // would bring the banner back.
        await("dismissal on the server") { synchronized(server) { server.dismissedBanners["1"]?.contains("1") == true } }
        feed.onRefresh()
        await("refresh") { !feed.binding.fragmentFeedSwipeRefresh.isRefreshing }
        assertEquals(null, feed.adapter!!.banner)
    }

    @Test
    fun theMessagesButtonIsHiddenWhenTheCommunityHasNoDirectMessages() {
        // The setting is stored as the string "false", not a JSON boolean, matching how the
        // community settings hold their values.
        synchronized(server) { server.community.getAsJsonObject("settings").add("direct_messaging_enabled", JsonPrimitive("false")) }
        launchFeed()
        // INVISIBLE, not GONE, so the button is hidden but keeps its place in the toolbar.
        assertEquals(View.INVISIBLE, feed.binding.fragmentFeedToolbarBtnRight.visibility)
    }
}
