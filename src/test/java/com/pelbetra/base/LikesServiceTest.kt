/*
 * Tests the likes service from the component, without any screen. toggleLike sends a like or an
 * unlike, the server post's likesCount follows it, and Post.stream receives an UPDATE action that
 * carries the same post instance. like and unlike skip the request and emit nothing when the
 * post's userLike already matches the wanted state.
 */
package com.pelbetra.base

import com.pelbetra.base.models.Post
import com.pelbetra.base.rx.Action
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LikesServiceTest : ServerTest() {
    /**
     * A post with no likesCount field counts as 0.
     */
    private fun likesCount(postId: String) = synchronized(server) { server.posts.first { it["id"].asString == postId }["likesCount"]?.asInt ?: 0 }

    @Test
    fun togglesALikeOnTheServerAndLogsIt() {
        signIn()
        val likesService = component.likesService()
        val post = Post().apply { id = "2" }
        val updates = mutableListOf<Action>()
        // Subscribed before the toggle so that the UPDATE it causes is recorded.
        Post.stream.subscribe { updates.add(it) }

        val liked = mutableListOf<Post>()
        likesService.toggleLike(post, true).subscribe { liked.add(it) }
        await("like") { liked.isNotEmpty() }
        assertEquals(1, likesCount("2"))
        assertEquals("ada", likesService.likes("2", null, null).blockingFirst().single().user.username)
        // === checks that the stream carries the very post object passed in, not a copy.
        assertTrue(updates.any { it.key == Action.Key.UPDATE && it.value === post })

        val unliked = mutableListOf<Post>()
        likesService.toggleLike(post, false).subscribe { unliked.add(it) }
        await("unlike") { unliked.isNotEmpty() }
        assertEquals(0, likesCount("2"))
        assertTrue(likesService.likes("2", null, null).blockingFirst().isEmpty())
        await("events") { eventNames().count { it == "like_created" } == 2 && eventNames().count { it == "like_destroyed" } == 2 }
    }

    @Test
    fun likeAndUnlikeSendNothingWhenTheStateAlreadyHolds() {
        signIn()
        val likesService = component.likesService()
        val alreadyLiked = Post().apply { id = "2"; userLike = true }
        val notLiked = Post().apply { id = "2" }

        // Both observables complete with no items, and the server count stays 0, so no request
        // went out.
        assertTrue(likesService.like(alreadyLiked).toList().blockingGet().isEmpty())
        assertTrue(likesService.unlike(notLiked).toList().blockingGet().isEmpty())
        assertEquals(0, likesCount("2"))

        // When the state differs, like emits the post once and the server count rises to 1.
        assertEquals(listOf(notLiked), likesService.like(notLiked).toList().blockingGet())
        assertEquals(1, likesCount("2"))
    }
}
