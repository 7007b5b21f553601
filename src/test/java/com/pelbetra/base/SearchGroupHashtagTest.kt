/*
 * Tests the search, group and hashtag screens, each built from an IntentFactory intent after
 * sign-in. Typing a query narrows a search tab's adapter, and tapping the first row starts the
 * matching detail screen with the id as an extra. The group screen fills its detail view from the
 * server. The hashtag screen pages its posts, reports when no more are left and likes a post
 * through onLiked.
 */
package com.pelbetra.base

import com.pelbetra.base.activities.GroupActivity
import com.pelbetra.base.activities.HashtagActivity
import com.pelbetra.base.activities.SearchActivity
import com.pelbetra.base.activities.UserActivity
import com.pelbetra.base.models.Post
import com.pelbetra.base.utils.IntentFactory
import com.pelbetra.base.views.ZeroStateLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchGroupHashtagTest : ServerTest() {
    private fun search(tab: SearchActivity.Tab) =
        Robolectric.buildActivity(SearchActivity::class.java, IntentFactory.search(app, tab)).setup().get()

    /**
     * measure(0, 0) measures unspecified and layout gives a 1000 by 2000 box, so position 0 gets a
     * holder; the !! fails if the list is empty.
     */
    private fun SearchActivity.tapFirst() {
        binding.activitySearchList.run { measure(0, 0); layout(0, 0, 1000, 2000) }
        binding.activitySearchList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun membersAndGroupsMatchTheQueryAndATapOpensThem() {
        signIn()
        val members = search(SearchActivity.Tab.MEMBER)
        // With no query all three members show, and "walk" narrows them to a single member, id
        // "2".
        await("all members") { members.adapter.itemCount == 3 }
        members.binding.activitySearchQuery.setText("walk")
        await("Ben") { members.adapter.itemCount == 1 }
        members.tapFirst()
        shadowOf(members).nextStartedActivity.run {
            assertEquals(UserActivity::class.java.name, component?.className)
            assertEquals("2", getStringExtra(IntentFactory.EXTRA_ID))
        }

        val groups = search(SearchActivity.Tab.GROUP)
        // The group tab follows the same path: two groups, then one for "read", opening
        // GroupActivity with id "2".
        await("all groups") { groups.adapter.itemCount == 2 }
        groups.binding.activitySearchQuery.setText("read")
        await("Readers") { groups.adapter.itemCount == 1 }
        groups.tapFirst()
        shadowOf(groups).nextStartedActivity.run {
            assertEquals(GroupActivity::class.java.name, component?.className)
            assertEquals("2", getStringExtra(IntentFactory.EXTRA_ID))
        }
    }

    @Test
    fun groupAndHashtagScreensShowWhatTheirIntentNames() {
        signIn()
        val group = Robolectric.buildActivity(GroupActivity::class.java, IntentFactory.group(app, "1", null)).setup().get()
        val detail = group.binding.activityGroupDetail
        await("group") { detail.title == "Hikers" }
        assertEquals("2 members", detail.subtitle)
        // A Glide target tag on the icon shows that an image load was started into it.
        assertNotNull(detail.binding.icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))

        // A page size of 1 makes the first hashtag page hold a single post.
        synchronized(server) { server.pageSize = 1 }
        val hashtag = Robolectric.buildActivity(HashtagActivity::class.java, IntentFactory.hashtag(app, "hiking", true)).setup().get()
        val posts = hashtag.binding.activityHashtagPosts.recyclerView
        await("first page") { hashtag.adapter.itemCount == 1 }
        assertEquals("#hiking", hashtag.binding.activityHashtagTitle.text.toString())
        // isLoadingMore is set before the request goes out; only the page's answer sets this state back.
        hashtag.binding.activityHashtagPosts.state = ZeroStateLayout.State.INITIAL_LOADING
        hashtag.onLoadMore()
        // LOADING with isLoadingMore still true means that a page answer arrived and the list
        // ended there.
        await("end of the posts") { posts.isLoadingMore && hashtag.binding.activityHashtagPosts.state == ZeroStateLayout.State.LOADING }
        // Only post "1" remains, so the second page added nothing.
        assertEquals(listOf("1"), hashtag.adapter.items.map(Post::id))

        // A null view is enough here; the like reaches the server and marks the adapter's post as
        // liked.
        hashtag.onLiked(hashtag.adapter.items[0], null)
        await("like") { synchronized(server) { server.posts.first { it["id"].asString == "1" }["likesCount"]?.asInt == 1 } }
        assertTrue(hashtag.adapter.items[0].hasUserLike())
    }
}
