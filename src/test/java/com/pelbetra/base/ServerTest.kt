package com.pelbetra.base

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.pelbetra.base.activities.MainActivity
import com.pelbetra.base.activities.SignInActivity
import com.pelbetra.base.models.User
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubapi.ApiServer
import java.time.Duration

/** Base of the tests that run the app against the stub API server, started in-process. */
abstract class ServerTest {
    lateinit var server: ApiServer

    val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    val component get() = app.appComponent

    @Before
    fun startServer() {
        server = ApiServer(0)
        server.start()
        component.preferences().apiUrl = server.baseUrl()
    }

    @After
    fun stopServer() = server.stop()

    /** Signs in as a seeded member, as the sign-in screen does. */
    fun signIn(email: String = "ada@trailfriends.example"): User {
        val user = component.usersService().signIn(email).blockingFirst()
        component.communitiesService().refreshCurrentCommunity().blockingFirst()
        return user
    }

    /** Types the email into the sign-in stand-in and submits it. */
    fun submitSignIn(email: String): SignInActivity =
        Robolectric.buildActivity(SignInActivity::class.java).setup().get().apply {
            binding.activitySignInEmail.setText(email)
            binding.activitySignInButton.performClick()
        }

    /** Signs in and opens the main screen, as the app does after sign-in. */
    fun launchMain(email: String = "ada@trailfriends.example"): MainActivity {
        signIn(email)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Lets the main screen's drawers slide to their end. */
    fun settleDrawers(activity: MainActivity) = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        activity.binding.activityMainDrawer.computeScroll()
    }

    /** The intents the activity started since the last call, oldest first. */
    fun startedIntents(activity: Activity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList().reversed()

    /** Runs the main looper until the condition holds (10 s at most). */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun eventNames(): List<String> = synchronized(server) { server.events.map { it["name"].asString } }
}
