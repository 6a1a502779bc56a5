package com.obvivio.basic.reminder

import android.view.View
import android.widget.CompoundButton
import android.widget.NumberPicker
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.watertrack.BriroRaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import reminders.ReminderScheduler
import session.AppSession

/**
 * The water reminder's "times a day" row: its count opens the remind-count picker; 5 picked and saved shows "5 times"
 * and leaving the screen stores the count 5 (the picker's index is the count less one).
 */
@RunWith(RobolectricTestRunner::class)
class WaterRemindCountTest {

    @After
    fun logOut() {
        // Process-wide: the saved config and the alarm scheduler (kept on this test's app) are left as a new install's.
        AppSession.getInstance().clearSavedReminder()
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aCountPickedForTheWaterReminderIsShownAndSaved() {
        // The alarm scheduler is a process-wide singleton on the app of the test that made it: this test's app makes it anew.
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        val email = "water-remind-count-${System.nanoTime()}@example.com"
        StartRoute.signIn(launcher, server, email, registered = true)
        StartRoute.startedIntents()
        BriroRaActivity.start(launcher, null, "dashboard")
        val tracker = StartRoute.open(StartRoute.startedIntents().last())
        tracker.findViewById<View>(R.id.stats_label_text).performClick()
        val controller = Robolectric.buildActivity(ReminderViewsActivity::class.java, StartRoute.startedIntents().last()).setup()
        StartRoute.waitFor(3_000) { false }
        val screen = controller.get()
        val switch = screen.findViewById<CompoundButton>(R.id.settings_bar_toggle_switch)
        switch.isChecked = false
        switch.isChecked = true // (the default schedule: 8 times a day)
        val row = screen.findViewById<View>(R.id.stats_row_fourth)
        val count = row.findViewById<TextView>(R.id.radioRowSecondText)
        assertTrue(row.findViewById<CompoundButton>(R.id.radioRowRadioButton).isChecked)

        count.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<NumberPicker>(R.id.numberPickerPrimary)
        assertEquals(7, picker.value) // (8 times)
        picker.value = 4 // the user turns the wheel to 5
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 7, 4)
        dialog.findViewById<View>(R.id.saveButton).performClick()
        assertEquals("5 times", count.text.toString())

        controller.pause().stop()
        StartRoute.waitFor(2_000) { false }
        val water = Gson().fromJson(AppSession.getInstance().reminderJson, ReminderWrapper::class.java).reminder!!.waterSchedule!!
        assertTrue(water.status)
        assertEquals("5", water.options!![0].value)
        // (the save's server sync ends before the test does)
        StartRoute.waitFor(5_000) { server.store.setting("user_reminders").let { synchronized(it) { it.has(email) } } }
    }
}
