/*
 * Tests what a member can do with posts in the feed. launchFeed signs in, waits for the four posts
 * and clears the intents started at launch. row forces a measure and layout of the RecyclerView so
 * view holders exist, then returns the holder at the post's adapter position. menuLabels shows the
 * menu built for a given user. choose opens the menu through the feed and clicks the item with the
 * given label in the latest AlertDialog. Results are checked both on the server data and on the
 * adapter's posts.
 */
package com.pelbetra.base

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.activities.EditPostActivity
import com.pelbetra.base.activities.LiveStreamerActivity
import com.pelbetra.base.activities.MainActivity
import com.pelbetra.base.adapters.PostBannerAdapter
import com.pelbetra.base.extensions.PostMenuExtension
import com.pelbetra.base.fragments.FeedFragment
import com.pelbetra.base.models.Post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PostInteractionTest : ServerTest() {
    /**
     * Both fields are set only by launchFeed, so every test calls it first.
     */
    private lateinit var activity: MainActivity
    private lateinit var feed: FeedFragment

    private fun launchFeed(email: String = "ada@trailfriends.example") {
        activity = launchMain(email)
        feed = activity.supportFragmentManager.findFragmentByTag(FeedFragment.TAG) as FeedFragment
        await("posts") { feed.adapter!!.items.size == 4 }
        // Takes and drops the intents started at launch, so later checks count only those the test
        // itself causes.
        startedIntents(activity)
    }

    /**
     * Reads the adapter's current post each time, so call it again after an update instead of
     * keeping the old value.
     */
    private fun post(id: String) = feed.adapter!!.items.first { it.id == id }

    /**
     * Null once the post has been deleted on the server.
     */
    private fun serverPost(id: String) = synchronized(server) { server.posts.firstOrNull { it["id"].asString == id } }

    private fun row(id: String): PostBannerAdapter.PostHolder {
        val list = feed.binding.fragmentFeedZeroStateLayout.recyclerView
        // An exact 1080 by 6000 size gives every row room to be laid out; a position off screen
        // would have no holder, and the cast would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        // When a banner is shown it takes position 0 and shifts every post down by one; for
        // example, post "2" at item index 2 becomes position 3.
        val position = feed.adapter!!.items.indexOfFirst { it.id == id } + (if (feed.adapter!!.banner != null) 1 else 0)
        return list.findViewHolderForAdapterPosition(position) as PostBannerAdapter.PostHolder
    }

    private fun menuLabels(post: Post, email: String): List<String> {
        // Searches with the part before '@' and takes the first match, so "ada@" searches for
        // "ada".
        val user = component.usersService().search(email.substringBefore('@')).blockingFirst().first()
        val dialog = PostMenuExtension.showPostMenu(activity, post, user, component.communitiesService().currentCommunityBlocking, feed)
        // The dialog must be shown before its shadow lists the items.
        dialog.show()
        return shadowOf(dialog).items.map { it.toString() }
    }

    private fun choose(post: Post, label: String) {
        feed.onMenuClicked(post)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // A missing label makes indexOfFirst return -1.
        dialog.clickOnItem(dialog.items.indexOfFirst { it.toString() == label })
    }

    @Test
    fun likeAndUnlikeFromARow() {
        launchFeed()
        row("2").binding.viewHolderPostLike.performClick()
        await("like on the server") { serverPost("2")!!["likesCount"]?.asInt == 1 }
        await("liked row") { row("2").binding.viewHolderPostLike.text.toString() == "Liked" }
        assertEquals("1 likes", row("2").binding.viewHolderPostLikes.text.toString())

        row("2").binding.viewHolderPostLike.performClick()
        await("unlike on the server") { serverPost("2")!!["likesCount"].asInt == 0 }
        await("unliked row") { row("2").binding.viewHolderPostLike.text.toString() == "Like" }
        assertEquals("0 likes", row("2").binding.viewHolderPostLikes.text.toString())
        await("events") { eventNames().count { it == "like_created" } == 2 && eventNames().count { it == "like_destroyed" } == 2 }
    }

    @Test
    fun theMenuOffersWhatTheMemberMayDo() {
        launchFeed()
        // The post owner gets edit, delete, feature and live actions, while the other member can
        // only share, flag and subscribe.
        assertEquals(listOf("Edit", "Delete", "Share", "Feature", "Subscribe", "Reconnect live"), menuLabels(post("4"), "ada@"))
        assertEquals(listOf("Share", "Flag", "Subscribe"), menuLabels(post("4"), "ben@"))
        // apply changes the adapter's own post, giving post "3" the other member's user id, so its
        // owner sees the other member's menu.
        assertEquals(listOf("Share", "Flag", "Unfeature", "Subscribe"), menuLabels(post("3").apply { user.id = "2" }, "ada@"))
    }

    @Test
    fun menuActionsChangeThePostOnTheServerAndInTheFeed() {
        launchFeed()
        choose(post("2"), "Flag")
        await("flagged") { post("2").flagged }
        choose(post("2"), "Feature")
        await("featured") { post("2").featured }
        choose(post("2"), "Subscribe")
        await("subscribed") { post("2").subscribed }
        assertTrue(serverPost("2")!!["flagged"].asBoolean && serverPost("2")!!["featured"].asBoolean)
        // Flags are listed in the order featured, subscribed, flagged, whatever order they were
        // set in.
        assertEquals("Featured · Subscribed · Flagged", row("2").binding.viewHolderPostFlags.text.toString())
        choose(post("2"), "Unsubscribe")
        await("unsubscribed") { !post("2").subscribed }

        choose(post("2"), "Share")
        // Share starts a chooser, and the real share intent travels inside it as EXTRA_INTENT.
        val share = startedIntents(activity).single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://trailfriends.example/posts/2", share.getStringExtra(Intent.EXTRA_TEXT))
        // Edit and Reconnect live each start one activity, checked below in that order.
        choose(post("4"), "Edit")
        choose(post("4"), "Reconnect live")
        assertEquals(listOf(EditPostActivity::class.java.name, LiveStreamerActivity::class.java.name),
            startedIntents(activity).map { it.component!!.className })

        // Delete removes the post from both the server and the adapter, while the other posts
        // stay.
        choose(post("4"), "Delete")
        await("deleted") { feed.adapter!!.items.none { it.id == "4" } }
        assertEquals(null, serverPost("4"))
        assertFalse(feed.adapter!!.items.isEmpty())
    }
}
