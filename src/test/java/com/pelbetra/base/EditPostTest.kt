/*
 * Runs EditPostActivity against the fake server. edit() opens the screen from an intent, waits
 * until the save button is enabled, replaces the title and body, and presses save. One test starts
 * from the feed's post menu and checks the change both on the server and in the feed row. The
 * other edits a post the signed-in user does not own, and checks that the refusal keeps the screen
 * open, leaves the server data as it was and sends no UPDATE on the post stream.
 */
package com.pelbetra.base

import com.pelbetra.base.activities.EditPostActivity
import com.pelbetra.base.fragments.FeedFragment
import com.pelbetra.base.models.Post
import com.pelbetra.base.rx.Action
import com.pelbetra.base.utils.IntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditPostTest : ServerTest() {
    private fun edit(intent: android.content.Intent, title: String, body: String): EditPostActivity {
        val activity = Robolectric.buildActivity(EditPostActivity::class.java, intent).setup().get()
        // The save button being enabled is taken as the sign that the post has loaded.
        await("post loaded") { activity.binding.activityEditPostSave.isEnabled }
        activity.binding.activityEditPostTitle.setText(title)
        activity.binding.activityEditPostBody.setText(body)
        activity.binding.activityEditPostSave.performClick()
        return activity
    }

    /**
     * Reads a post's title and body from the server as a pair, under the server's lock; first()
     * throws if the id is missing.
     */
    private fun onServer(postId: String) = synchronized(server) {
        server.posts.first { it["id"].asString == postId }.let { it["title"].asString to it["body"].asString }
    }

    @Test
    fun anEditFromThePostMenuReachesTheServerAndTheFeedRow() {
        val main = launchMain()
        val feed = main.supportFragmentManager.findFragmentByTag(FeedFragment.TAG) as FeedFragment
        // The fake server's feed holds four posts.
        await("posts") { feed.adapter!!.items.size == 4 }
        // Clears the intents started at launch, so only the editor's intent is left for the call
        // below.
        startedIntents(main)
        feed.onMenuClicked(feed.adapter!!.items.first { it.id == "3" })
        // The first menu item is the one the next line expects to start the editor.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)

        val activity = edit(startedIntents(main).single(), "Welcome all", "Say hi below!")
        await("saved") { activity.isFinishing }
        assertEquals("Welcome all" to "Say hi below!", onServer("3"))
        // The feed row takes the new title without the test reloading the feed.
        await("feed row") { feed.adapter!!.items.first { it.id == "3" }.title == "Welcome all" }
    }

    @Test
    fun theServersRefusalKeepsTheScreen() {
        // Signs in without the main screen, since the editor opens straight from an intent.
        signIn()
        val updates = mutableListOf<Post>()
        // Only UPDATE actions are kept, so other actions on the stream can't break the final
        // check.
        val subscription = Post.stream.filter { it.key == Action.Key.UPDATE }.subscribe { updates.add(it.value as Post) }
        // The post is built locally with only its id, "1"; the screen loads the rest from the
        // server.
        val activity = edit(IntentFactory.editPost(app, Post().apply { id = "1" }), "Mine now", "")
        // Waits for any toast, then checks its exact text.
        await("refused") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Only the author can edit this post", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(activity.binding.activityEditPostSave.isEnabled)
        // The server still holds the original title and body.
        assertEquals("Hello" to "Any #hiking tips for a beginner?", onServer("1"))
        assertTrue(updates.isEmpty())
        subscription.dispose()
    }
}
