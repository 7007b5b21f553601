/*
 * Checks the main screen's direct-message member picker and its paid-messaging gate against the
 * fake server from ServerTest. The first test lays out the picker list at a fixed size so its rows
 * exist. It then checks that a member who can be messaged shows presence and can be picked, while
 * a member who can't is dimmed, labelled and ignored on click. The second test turns on paid
 * direct messaging in the server's community settings and checks that opening the end drawer sends
 * a member without the grant to the payment wall and opens the drawer for one who has it.
 */
package com.pelbetra.base

import android.view.Gravity
import android.view.View
import com.google.gson.JsonPrimitive
import com.pelbetra.base.activities.PaymentWallActivity
import com.pelbetra.base.adapters.UserPickerSheetAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DirectMessagesTest : ServerTest() {
    @Test
    fun membersWhoCanBeMessagedArePickedTheOthersAreDimmed() {
        val activity = launchMain()
        val adapter = activity.userPickerAdapter!!
        await("members") { adapter.items.size == 2 }
        val list = activity.binding.activityMainDmList
        // Measuring and laying out at 900 by 2000 pixels by hand creates the row holders;
        // findViewHolderForAdapterPosition finds only rows that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 900, 2000)
        // Rows are found by username, so the test does not depend on list order.
        val ben = list.findViewHolderForAdapterPosition(adapter.items.indexOfFirst { it.username == "ben" }) as UserPickerSheetAdapter.ViewHolder
        val cy = list.findViewHolderForAdapterPosition(adapter.items.indexOfFirst { it.username == "cy" }) as UserPickerSheetAdapter.ViewHolder

        assertEquals(View.VISIBLE, ben.user.presence.visibility)
        assertEquals(View.GONE, cy.user.presence.visibility)
        assertEquals("@ben", ben.username.text.toString())
        assertEquals("@cy · can't receive messages", cy.username.text.toString())
        // The member who can't be messaged is drawn at 0.6 alpha.
        assertEquals(0.6f, cy.name.alpha)
        assertFalse(cy.button.visibility == View.VISIBLE)

        ben.itemView.performClick()
        assertTrue(ben.button.isChecked)
        // Picking a member adds its id "2", and the title reflects one pick.
        assertEquals(listOf("2"), adapter.pickedUserIds.toList())
        assertEquals("New message to 1", activity.binding.activityMainDmTitle.text.toString())
        // A click on the blocked member's name changes nothing.
        cy.name.performClick()
        assertEquals(listOf("2"), adapter.pickedUserIds.toList())
        // Clicking the checked button again removes the pick, empties the set and brings back the
        // plain title.
        ben.button.performClick()
        assertFalse(ben.button.isChecked)
        assertTrue(adapter.pickedUserIds.isEmpty())
        assertEquals("New message", activity.binding.activityMainDmTitle.text.toString())
    }

    @Test
    fun paidDirectMessagesOpenOnlyWithTheAccessPaidGrant() {
        // The flag is stored as the string "true" and is changed under the server's lock before
        // any screen starts.
        synchronized(server) { server.community.getAsJsonObject("settings").add("direct_messaging_paid", JsonPrimitive("true")) }
        val ben = launchMain("ben@trailfriends.example")
        // Called once and the result is dropped, to clear the intents started while launching, so
        // the next call sees only the drawer's.
        startedIntents(ben)
        ben.drawerVisibility(true, Gravity.END)
        assertEquals(PaymentWallActivity::class.java.name, startedIntents(ben).single().component!!.className)

        // This uses the default account, which the test expects to hold the access-paid grant.
        val ada = launchMain()
        startedIntents(ada)
        ada.drawerVisibility(true, Gravity.END)
        assertTrue(startedIntents(ada).isEmpty())
        // The drawer animation is allowed to finish before checking that the drawer is open.
        settleDrawers(ada)
        assertTrue(ada.binding.activityMainDrawer.isDrawerOpen(Gravity.END))
    }
}
