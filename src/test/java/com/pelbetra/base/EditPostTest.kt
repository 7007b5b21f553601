package com.pelbetra.base

import com.pelbetra.base.activities.EditPostActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditPostTest : ServerTest() {
    private val updates = mutableListOf<Post>()
    private val subscription = Post.stream.filter { it.key == Action.Key.UPDATE }.subscribe { updates.add(it.value as Post) }

    private fun edit(postId: String, title: String, body: String): EditPostActivity {
        val activity = Robolectric.buildActivity(EditPostActivity::class.java, IntentFactory.editPost(app, Post().apply { id = postId })).setup().get()
        await("post loaded") { activity.binding.activityEditPostSave.isEnabled }
        activity.binding.activityEditPostTitle.setText(title)
        activity.binding.activityEditPostBody.setText(body)
        activity.binding.activityEditPostSave.performClick()
        return activity
    }

    private fun onServer(postId: String) = synchronized(server) {
        server.posts.first { it["id"].asString == postId }.let { it["title"].asString to it["body"].asString }
    }

    @Test
    fun savingAnEditPutsItOnTheServerAndPushesTheUpdate() {
        signIn()
        val activity = edit("3", "Welcome all", "Say hi below!")
        await("saved") { activity.isFinishing }
        assertEquals("Welcome all" to "Say hi below!", onServer("3"))
        assertEquals(listOf("3" to "Welcome all"), updates.map { it.id to it.title })
        subscription.dispose()
    }

    @Test
    fun aPostOnALaterPageLoadsAndTheServersRefusalKeepsTheScreen() {
        signIn()
        synchronized(server) { server.pageSize = 1 }
        val activity = edit("1", "Mine now", "")
        assertEquals("Mine now", activity.binding.activityEditPostTitle.text.toString())
        await("refused") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Only the author can edit this post", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(activity.binding.activityEditPostSave.isEnabled)
        assertEquals("Hello" to "Any #hiking tips for a beginner?", onServer("1"))
        assertTrue(updates.isEmpty())
        subscription.dispose()
    }
}
