package com.pelbetra.base

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelbetra.base.activities.MainActivity
import com.pelbetra.base.fragments.FeedFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (not a test; `mvn test` does not run it, see the README): starts the stub API
 * server, signs in through the sign-in stand-in as a seeded member, opens the main screen, prints
 * the texts on screen and saves screenshots in target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class Launch : ServerTest() {
    @Test
    fun start() {
        println("Stub API server: ${server.baseUrl()}")
        val signIn = submitSignIn(System.getProperty("email", "ada@trailfriends.example"))
        await("sign-in") { startedIntents(signIn).isNotEmpty() || signIn.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val feed = main.supportFragmentManager.findFragmentByTag(FeedFragment.TAG) as FeedFragment
        await("feed") { feed.adapter!!.items.isNotEmpty() }
        show(main, "main")
        // Billing answers unpaid, so the walls open over the main screen at start.
        startedIntents(main).forEach { intent ->
            val name = intent.component!!.shortClassName.substringAfterLast('.')
            runCatching { show(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get(), name) }
                .onFailure { println("== $name (over the main screen) could not open: $it") }
        }
    }

    private fun show(activity: Activity, name: String) {
        await("idle") { true }
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screenshot: target/screen-$name.png)")
        }.onFailure { println("  (no screenshot here: $it)") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
