/*
 * Drives the sign-in screen against the in-process ApiServer: submitSignIn types an email and
 * clicks the button, then await idles the main looper until the next screen is started or an error
 * is shown. A seeded member's email leads to MainActivity with the token, user and community
 * stored. An unknown email shows the server's 422 message as returned and leaves no token behind.
 */
package com.pelbetra.base

import com.pelbetra.base.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest : ServerTest() {
    @Test
    fun aMembersEmailOpensTheMainScreen() {
        val activity = submitSignIn("ben@trailfriends.example")

        await("main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the intent that the await above only peeked at.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNotNull(component.preferences().token)
        assertEquals("ben", component.usersService().cachedUser.username)
        assertEquals("Trail Friends", component.communitiesService().currentCommunityBlocking.name)
    }

    @Test
    fun anUnknownEmailShowsTheServersErrorAndStays() {
        val activity = submitSignIn("nobody@example.com")

        await("error") { activity.binding.activitySignInError.text.isNotEmpty() }
        assertEquals("No member with that email", activity.binding.activitySignInError.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(component.preferences().token)
        assertFalse(activity.isFinishing)
    }
}
