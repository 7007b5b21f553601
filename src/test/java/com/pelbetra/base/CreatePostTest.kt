/*
 * Drives CreateActivity under Robolectric against the fake server from ServerTest. A test signs
 * in, builds the activity from an intent that carries the post type, fills the header, presses the
 * action button and waits until the post shows up in the server's records. Camera and gallery apps
 * are stood in for by taking the next started-for-result intent, checking its action and returning
 * a result through the activity's shadow, so those calls must follow the order the screen starts
 * its requests. Media are real files in the app's files or cache folder, and the server's lists
 * are read under its lock. The tests cover text posts, validation, cancel dialogs, capture,
 * removal, recapture, shares and mentions.
 */
package com.pelbetra.base

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.activities.CreateActivity
import com.pelbetra.base.models.Post
import com.pelbetra.base.rx.Action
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreatePostTest : ServerTest() {
    /**
     * Signs in, sets the component on the given intent and runs create, start and resume through
     * setup(); by default it asks for post type 0.
     */
    fun create(intent: Intent = Intent().putExtra(CreateActivity.EXTRA_POST_TYPE, 0)): CreateActivity {
        signIn()
        return Robolectric.buildActivity(CreateActivity::class.java, intent.setClass(app, CreateActivity::class.java)).setup().get()
    }

    fun type(postType: Int) = Intent().putExtra(CreateActivity.EXTRA_POST_TYPE, postType)

    /**
     * Writes a small file named name into filesDir and returns its file URI; the content "bytes of
     * " plus the name keeps every file distinct.
     */
    fun media(name: String): Uri = Uri.fromFile(File(app.filesDir, name).apply { writeText("bytes of $name") })

    /** The next capture intent, checked for its action. */
    fun asked(activity: Activity, action: String): Intent =
        shadowOf(activity).nextStartedActivityForResult.intent.also { assertEquals(action, it.action) }

    /**
     * Takes the next started intent through asked(), so each call answers the oldest pending
     * request; the default result is RESULT_OK.
     */
    fun answer(activity: Activity, action: String, data: Intent?, result: Int = Activity.RESULT_OK) =
        shadowOf(activity).receiveResult(asked(activity, action), result, data)

    /**
     * Builds a multi-select gallery result: the first name seeds the ClipData and the others are
     * added as items, each backed by a real file. names[0] is read, so at least one name is
     * needed.
     */
    fun picked(vararg names: String) = Intent().apply {
        clipData = ClipData.newRawUri(null, media(names[0])).apply { names.drop(1).forEach { addItem(ClipData.Item(media(it))) } }
    }

    /**
     * Names of the files the adapter would post, cut after the first dash, or kept whole if there
     * is none; a name "x-a.jpg" gives "a.jpg".
     */
    fun names(activity: CreateActivity) = activity.createAdapter!!.postableItems.map { it.name.substringAfter('-') }

    /**
     * The same cut applied to the server's upload records, read under the server's lock.
     */
    fun uploads() = synchronized(server) { server.uploads.map { it["name"].asString.substringAfter('-') } }

    /**
     * The first server post with exactly this title, or null.
     */
    fun serverPost(title: String) = synchronized(server) { server.posts.firstOrNull { it["title"]?.asString == title } }

    /**
     * Sets the title, presses the action button and waits until the server holds a post with that
     * title, so the checks after it can read the post directly.
     */
    fun post(activity: CreateActivity, title: String) {
        activity.headerView!!.setTitle(title)
        activity.binding.activityCreateAction.performClick()
        await("post") { serverPost(title) != null }
    }

    /**
     * Creates and binds the holder for one position outside normal layout, so its views can be
     * clicked directly.
     */
    fun row(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, parent: RecyclerView, position: Int) =
        adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }

    @Test
    fun aTextPostIsCreatedOnTheServerAndPushedToTheFeed() {
        val actions = mutableListOf<Action>()
        // The subscription starts before the screen opens, so the CREATE action sent after posting
        // is collected.
        val subscription = Post.stream.subscribe { actions.add(it) }
        val activity = create()
        activity.headerView!!.setBody("Trail is clear")
        post(activity, "Morning walk")

        val stored = serverPost("Morning walk")!!
        assertEquals("Trail is clear", stored["body"].asString)
        // The server records the signed-in user, id "1", as the author.
        assertEquals("1", stored["userId"].asString)
        await("closed") { activity.isFinishing }
        await("stream") { actions.isNotEmpty() }
        // Exactly one action comes out: a CREATE that carries the post under the server's id.
        assertEquals(Action.Key.CREATE, actions.single().key)
        assertEquals(stored["id"].asString, (actions.single().value as Post).id)
        // Post.stream outlives the test, so the subscription is ended here.
        subscription.dispose()
    }

    @Test
    fun nothingToPostShowsTheToastAndGivesTheButtonsBack() {
        val activity = create()
        // With no title, body or media, the click is turned down on the screen and nothing is
        // sent.
        activity.binding.activityCreateAction.performClick()

        assertEquals(app.getString(R.string.activity_create_validation_cant_post), ShadowToast.getTextOfLatestToast())
        // Both buttons are enabled again after the refused attempt.
        assertTrue(activity.binding.activityCreateAction.isEnabled && activity.binding.activityCreateCancel.isEnabled)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anUnknownGroupShowsNoGroupAndAFailedPostKeepsTheScreen() {
        // The fake server does not know group id "99".
        val activity = create(type(0).putExtra(CreateActivity.EXTRA_GROUP_ID, "99"))
        // The group label falls back to the generic "Group" text when the group isn't found.
        await("no group") { activity.binding.activityCreateGroup.text == app.getString(R.string.activity_create_group, "Group") }

        activity.headerView!!.setBody("Where to?")
        activity.binding.activityCreateAction.performClick()
        // The server's error text becomes the toast, and the screen keeps the typed body and an
        // enabled action button.
        await("error") { ShadowToast.getTextOfLatestToast() == "Unknown group" }
        assertFalse(activity.isFinishing)
        assertTrue(activity.binding.activityCreateAction.isEnabled)
        assertEquals("Where to?", activity.headerView!!.body)
    }

    @Test
    fun cancelAndBackAskOnlyWhenThereIsContent() {
        val activity = create()
        activity.headerView!!.setBody("draft")
        // Because there is content, cancel asks first; the negative button keeps the screen.
        // Idling the main looper lets the click be handled before the checks.
        activity.binding.activityCreateCancel.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertTrue(activity.binding.activityCreateAction.isEnabled)

        // Back asks the same question, and the positive button closes the screen.
        activity.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)

        // Reset forgets earlier dialogs, so the null check below sees only what the empty screen
        // showed; with no content, back closes at once.
        ShadowAlertDialog.reset()
        val empty = Robolectric.buildActivity(CreateActivity::class.java).setup().get()
        empty.onBackPressed()
        assertTrue(empty.isFinishing)
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    /**
     * Takes the camera request, writes content where EXTRA_OUTPUT points, and returns RESULT_OK
     * with no data.
     */
    fun takePhoto(activity: Activity, content: String) {
        val ask = asked(activity, MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app writes the photo where EXTRA_OUTPUT points: our cache's media folder.
        File(app.cacheDir, "media/" + ask.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment).writeText(content)
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null)
    }

    @Test
    fun photosAreCapturedUploadedAndCarriedByThePost() {
        // Post type 1 asks for a photo as soon as it opens, so takePhoto finds the request without
        // a click.
        val activity = create(type(1))
        val preview = activity.headerView!!.binding.viewCreateHeaderPreviewContainer
        takePhoto(activity, "first")
        await("first photo") { names(activity).size == 1 }
        // One file shows the large preview in the header.
        assertTrue(preview.isVisible)

        activity.binding.activityCreateMediasPickerView.binding.viewCreatePickerAdd.performClick()
        takePhoto(activity, "second")
        await("both photos") { names(activity).size == 2 }
        // With two files the header preview hides, and the files show in the list.
        assertFalse(preview.isVisible)
        // The sizes are the byte counts of "first" and "second", 5 and 6, sorted because the
        // uploads can finish in either order.
        await("uploads") { synchronized(server) { server.uploads.map { it["size"].asInt } }.sorted() == listOf(5, 6) }
        post(activity, "Two photos")
        assertEquals(2, serverPost("Two photos")!!["uploads"].asJsonArray.size())
    }

    @Test
    fun aVideoAndGalleryFilesComeBackFromTheirApps() {
        // Post type 2 asks for a video, and the returned data URI is taken as the clip.
        val video = create(type(2))
        answer(video, MediaStore.ACTION_VIDEO_CAPTURE, Intent().setData(media("clip.mp4")))
        await("video") { names(video) == listOf("clip.mp4") }

        // Built directly, without calling signIn again.
        val gallery = Robolectric.buildActivity(CreateActivity::class.java, type(3)).setup().get()
        // Post type 3 opens the picker with ACTION_GET_CONTENT; the three files come back as
        // ClipData, in order.
        answer(gallery, Intent.ACTION_GET_CONTENT, picked("a.jpg", "b.mp4", "c.jpg"))
        await("gallery") { names(gallery) == listOf("a.jpg", "b.mp4", "c.jpg") }
        // The server holds the uploads from both screens, four files in all.
        await("uploads") { uploads().sorted() == listOf("a.jpg", "b.mp4", "c.jpg", "clip.mp4") }
        post(gallery, "Three files")
        assertEquals(3, serverPost("Three files")!!["uploads"].asJsonArray.size())
    }

    @Test
    fun removeRecaptureAndCancelledCaptures() {
        val activity = create(type(3))
        answer(activity, Intent.ACTION_GET_CONTENT, picked("a.jpg", "b.jpg"))
        await("picked") { names(activity).size == 2 }
        val rows = activity.binding.activityCreateMediasRecyclerView
        // Row 0 is the header, so row 1 is the first file, "a.jpg"; removing it leaves "b.jpg".
        row(activity.createAdapter!!, rows, 1).let { it as com.pelbetra.base.adapters.CreateAdapter.MediaViewHolder }
            .binding.viewHolderCreateMediaRemove.performClick()
        assertEquals(listOf("b.jpg"), names(activity))

        // Recapture opens the picker again, and its result replaces the list instead of adding to
        // it.
        activity.headerView!!.binding.viewCreateHeaderControlsRecapture.performClick()
        answer(activity, Intent.ACTION_GET_CONTENT, picked("c.jpg"))
        await("replaced") { names(activity) == listOf("c.jpg") }

        // Cancelling "add more" keeps the screen and its file.
        activity.binding.activityCreateMediasPickerView.binding.viewCreatePickerAdd.performClick()
        answer(activity, Intent.ACTION_GET_CONTENT, null, Activity.RESULT_CANCELED)
        assertFalse(activity.isFinishing)
        assertEquals(listOf("c.jpg"), names(activity))
        post(activity, "Only c")
        assertEquals(1, serverPost("Only c")!!["uploads"].asJsonArray.size())

        val nothing = Robolectric.buildActivity(CreateActivity::class.java, type(2)).setup().get()
        // Cancelling the first capture, with nothing picked yet, closes the screen.
        answer(nothing, MediaStore.ACTION_VIDEO_CAPTURE, null, Activity.RESULT_CANCELED)
        assertTrue(nothing.isFinishing)
    }

    @Test
    fun sharedTextAndImagesOpenTheScreenFilled() {
        // These are factories, so each use builds its own intent, and media() writes the files
        // again each time.
        val sharedText = { Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, "Seen today").putExtra(Intent.EXTRA_TEXT, "A heron") }
        val sharedImages = { Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(media("x.jpg"), media("y.jpg"))) }
        // The manifest must send text shares, multi-image shares and single video shares to
        // CreateActivity.
        for (shared in listOf(sharedText(), sharedImages(), Intent(Intent.ACTION_SEND).setType("video/mp4")))
            assertEquals(CreateActivity::class.java.name, app.packageManager.resolveActivity(shared, 0)?.activityInfo?.name)

        // create() only sets the component, so the share keeps its action, type and extras.
        val text = create(sharedText())
        await("text") { text.headerView!!.body == "A heron" }
        // EXTRA_TEXT fills the body and EXTRA_SUBJECT fills the title.
        assertEquals("Seen today", text.headerView!!.title)

        val images = Robolectric.buildActivity(CreateActivity::class.java, sharedImages()).setup().get()
        await("images") { names(images) == listOf("x.jpg", "y.jpg") }

        // An image share without EXTRA_STREAM brings nothing to post, so the screen closes.
        val empty = Robolectric.buildActivity(CreateActivity::class.java, Intent(Intent.ACTION_SEND).setType("image/*")).setup().get()
        assertTrue(empty.isFinishing)
    }

    @Test
    fun typingAMentionListsMatchingMembersAndPickingOneInsertsIt() {
        val activity = create()
        val body = activity.headerView!!.binding.viewCreateHeaderBody
        val list = activity.binding.activityCreateAutocompleteRecyclerView
        val suggestions = list.adapter as com.pelbetra.base.adapters.AutocompleteAdapter
        // Typing "@be" after a space looks up members whose username matches; one member matches
        // on the fake server.
        body.append("Hi @be")
        await("suggestions") { suggestions.items.map { it.username } == listOf("ben") && list.isVisible }

        row(suggestions, list, 0).itemView.performClick()
        // Picking replaces the partial mention with the full username and a trailing space.
        assertEquals("Hi @ben ", body.text.toString())
        // After the pick, the suggestions are cleared and the list hides.
        await("closed") { suggestions.items.isEmpty() && !list.isVisible }
    }
}
