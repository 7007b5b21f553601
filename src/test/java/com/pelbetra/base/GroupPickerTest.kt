/*
 * Tests the round trip between the create screen and the group picker. create signs in and builds
 * CreateActivity with an optional launch group. openPicker clicks the Group button, takes the
 * intent that was started for a result and builds GroupPickerActivity from it. rows binds every
 * adapter position into a fresh, unattached view holder, so labels and checks can be read without
 * laying out the list. giveBack passes the picker's result code and intent back to the create
 * activity in place of the framework; the picker must have set its result before giveBack is
 * called.
 */
package com.pelbetra.base

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.pelbetra.base.activities.CreateActivity
import com.pelbetra.base.activities.GroupPickerActivity
import com.pelbetra.base.views.RoundedSelectionViewHolder
import com.pelbetra.base.views.settings.SettingsTitleViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupPickerTest : ServerTest() {
    /**
     * A null groupId still puts the extra, with a null value, so the screen opens with no group
     * chosen.
     */
    fun create(groupId: String? = null): CreateActivity {
        signIn()
        val intent = Intent(app, CreateActivity::class.java).putExtra(CreateActivity.EXTRA_GROUP_ID, groupId)
        return Robolectric.buildActivity(CreateActivity::class.java, intent).setup().get()
    }

    /** Taps the create screen's Group button and opens the picker it asks for. */
    fun openPicker(activity: CreateActivity): Pair<Intent, GroupPickerActivity> {
        activity.binding.activityCreateGroup.performClick()
        // The same intent is later passed to receiveResult as the request, so it must be kept and
        // not rebuilt.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        return intent to Robolectric.buildActivity(GroupPickerActivity::class.java, intent).setup().get()
    }

    /**
     * Each call makes new holders through createViewHolder and bindViewHolder, so a click on one
     * goes through that holder's bound listener, and later reads must call rows again to see
     * updated state.
     */
    fun rows(picker: GroupPickerActivity) = (0 until picker.adapter.itemCount).map { position ->
        picker.adapter.createViewHolder(picker.binding.activityGroupPickerRecyclerView, picker.adapter.getItemViewType(position))
            .also { picker.adapter.bindViewHolder(it, position) }
    }

    /**
     * Drops the title row, so groupRows index 0 is the first group while rows index 0 is the
     * title.
     */
    fun groupRows(picker: GroupPickerActivity) = rows(picker).filterIsInstance<RoundedSelectionViewHolder>()

    fun names(picker: GroupPickerActivity) = groupRows(picker).map { it.binding.title.text.toString() }

    fun checked(picker: GroupPickerActivity) = groupRows(picker).filter { it.binding.selection.isChecked }.map { it.binding.title.text.toString() }

    fun result(picker: GroupPickerActivity) = shadowOf(picker).resultIntent.getStringExtra("group_id")

    /**
     * receiveResult matches ask against the request that activity started, then delivers the
     * picker's code and data.
     */
    fun giveBack(activity: CreateActivity, ask: Intent, picker: GroupPickerActivity) =
        shadowOf(activity).receiveResult(ask, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

    @Test
    fun thePickedGroupComesBackAndThePostGoesToIt() {
        val activity = create()
        val (ask, picker) = openPicker(activity)
        await("my groups") { names(picker) == listOf("Hikers", "Readers") }
        // Position 0 is the title row, ahead of the groups.
        val title = rows(picker)[0] as SettingsTitleViewHolder
        assertEquals("Choose a Group", title.binding.viewHolderSettingsTitleTitle.text.toString())
        assertEquals(listOf<String>(), checked(picker))

        groupRows(picker)[0].itemView.performClick()
        // Tapping a group sets the result at once, before Save; here the first group gives id "1".
        await("picked") { result(picker) == "1" && checked(picker) == listOf("Hikers") }
        picker.binding.activityGroupPickerSave.performClick()
        assertTrue(picker.isFinishing)
        giveBack(activity, ask, picker)

        assertEquals("Hikers", activity.binding.activityCreateGroup.text.toString())
        // The Group button takes the picked group's color as a plain ColorDrawable.
        assertEquals(Color.parseColor("#43A047"), (activity.binding.activityCreateGroup.background as ColorDrawable).color)
        assertEquals("Hikers", activity.headerView!!.binding.viewCreateHeaderUserView.subtitle)
        activity.headerView!!.setBody("To the hikers")
        activity.binding.activityCreateAction.performClick()
        // The post must reach the server carrying groupId "1", the group picked above.
        await("post") { synchronized(server) { server.posts.any { it["body"].asString == "To the hikers" && it["groupId"]?.asString == "1" } } }

        // The next picker shows the cached groups before the server answers.
        synchronized(server) {
            // The rename, the building of the second picker and the cached-name check all run
            // inside one synchronized block; only after the block releases the server are the
            // renamed groups awaited.
            server.groups.first { it["id"].asString == "2" }.addProperty("name", "Book Club")
            val again = Robolectric.buildActivity(GroupPickerActivity::class.java, ask).setup().get()
            await("cached groups") { names(again) == listOf("Hikers", "Readers") }
            // The block returns the new picker so that let can await its refreshed names outside
            // the lock.
            again
        }.let { again -> await("refreshed groups") { names(again) == listOf("Hikers", "Book Club") } }
    }

    @Test
    fun theLaunchGroupIsPreselectedPickingItAgainClearsItAndCloseKeepsIt() {
        // Launching with "2" preselects the second group, and its name shows on the button once
        // loaded.
        val activity = create("2")
        await("launch group") { activity.binding.activityCreateGroup.text.toString() == "Readers" }
        val (ask, picker) = openPicker(activity)
        await("checked") { checked(picker) == listOf("Readers") }

        // Tapping the checked group again unchecks it and clears the result to null.
        groupRows(picker)[1].itemView.performClick()
        await("cleared") { checked(picker).isEmpty() && result(picker) == null }
        (rows(picker)[0] as SettingsTitleViewHolder).binding.viewHolderSettingsTitleButton.performClick()
        // Closing through the title button leaves the result as "2", the launch group, instead of
        // the cleared choice.
        assertTrue(picker.isFinishing)
        assertEquals("2", result(picker))
        giveBack(activity, ask, picker)
        assertEquals("Readers", activity.binding.activityCreateGroup.text.toString())

        // Second round: clearing and then saving returns no group, so the button falls back to its
        // default text and groupId becomes null.
        val (ask2, picker2) = openPicker(activity)
        await("groups") { checked(picker2) == listOf("Readers") }
        groupRows(picker2)[1].itemView.performClick()
        await("cleared") { result(picker2) == null }
        picker2.binding.activityGroupPickerSave.performClick()
        giveBack(activity, ask2, picker2)
        assertEquals("Choose Group", activity.binding.activityCreateGroup.text.toString())
        assertNull(activity.groupId)
    }
}
