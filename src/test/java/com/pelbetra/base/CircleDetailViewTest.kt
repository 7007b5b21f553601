/*
 * Checks under Robolectric that CircleDetailView shows its title and subtitle and starts a Glide
 * load for the icon. It then clears both texts and checks that each view hides instead of staying
 * blank.
 */
package com.pelbetra.base

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.pelbetra.base.views.CircleDetailView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircleDetailViewTest {
    @Test
    fun showsTitleSubtitleAndRequestsTheIcon() {
        val view = CircleDetailView(RuntimeEnvironment.getApplication())
        view.title = "Hikers"
        view.subtitle = "2 members"
        view.icon = "https://trailfriends.example/hikers.png"

        assertEquals("Hikers", view.binding.title.text.toString())
        assertEquals(View.VISIBLE, view.binding.subtitle.visibility)
        // Glide keeps its request in this tag on the target view, so a non-null tag shows a load
        // was started.
        assertNotNull(view.binding.icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))

        // An empty subtitle and a null title each give GONE.
        view.subtitle = ""
        view.title = null
        assertEquals(View.GONE, view.binding.subtitle.visibility)
        assertEquals(View.GONE, view.binding.title.visibility)
    }
}
