package com.pelbetra.base

import com.pelbetra.base.activities.MainActivity
import com.pelbetra.base.activities.SignInActivity
import com.pelbetra.base.databinding.ActivitySignInBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest : ServerTest() {
    @Test
    fun aMembersEmailOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val binding = ActivitySignInBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.activitySignInEmail.setText("ben@trailfriends.example")
        binding.activitySignInButton.performClick()

        await("main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNotNull(component.preferences().token)
        assertEquals("ben", component.usersService().cachedUser.username)
        assertEquals("Trail Friends", component.communitiesService().currentCommunityBlocking.name)
    }

    @Test
    fun anUnknownEmailShowsTheServersErrorAndStays() {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val binding = ActivitySignInBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.activitySignInEmail.setText("nobody@example.com")
        binding.activitySignInButton.performClick()

        await("error") { binding.activitySignInError.text.isNotEmpty() }
        assertEquals("No member with that email", binding.activitySignInError.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(component.preferences().token)
        assertFalse(activity.isFinishing)
    }
}
