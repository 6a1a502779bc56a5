package com.obvivio.basic.reminder

import android.app.AlarmManager
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.watertrack.BriroRaActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import reminders.ReminderScheduler
import session.AppSession

/**
 * The water reminder's switch turned on with no option chosen fills in the default schedule (the app's asset
 * `default_reminder.json`, 8 times a day); leaving the screen saves it (the stored reminder config), sets its alarm and
 * sends it to the server (the local stand-in's reminder rows and app settings).
 */
@RunWith(RobolectricTestRunner::class)
class WaterReminderOnTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun turningTheWaterReminderOnSavesItAndSetsItsAlarm() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // The alarm scheduler is a process-wide singleton on the app of the test that made it: this test's app makes it anew.
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        val email = "water-reminder-on-${System.nanoTime()}@example.com"
        StartRoute.signIn(launcher, server, email, registered = true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        StartRoute.startedIntents()
        BriroRaActivity.start(launcher, null, "dashboard")
        val tracker = StartRoute.open(StartRoute.startedIntents().last())
        tracker.findViewById<android.view.View>(R.id.stats_label_text).performClick()
        val controller = Robolectric.buildActivity(ReminderViewsActivity::class.java, StartRoute.startedIntents().last()).setup()
        StartRoute.waitFor(3_000) { false }
        val switch = controller.get().findViewById<CompoundButton>(R.id.settings_bar_toggle_switch)
        alarms.scheduledAlarms.clear()

        switch.isChecked = false // (a user who had turned it off: no option is left chosen)
        switch.isChecked = true
        controller.pause().stop()
        StartRoute.waitFor(2_000) { false }

        val water = Gson().fromJson(AppSession.getInstance().reminderJson, ReminderWrapper::class.java).reminder!!.waterSchedule!!
        assertTrue(water.status)
        assertEquals("8", water.options!![0].value) // (the default: 8 times a day)
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == 5001 } // (the "times a day" water reminder)
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        // The save reached the server: the app settings' water schedule and the same schedule among the reminder rows.
        val posted = { name: String -> server.store.setting(name).let { synchronized(it) { it.get(email)?.deepCopy() } } }
        val sentWater = { posted("app_settings")?.asJsonObject?.getAsJsonObject("reminder")?.getAsJsonObject("water") }
        StartRoute.waitFor(5_000) { posted("user_reminders") != null && sentWater()?.get("status")?.asBoolean == true }
        val sent = sentWater()!!
        assertEquals(sent.toString(), "8", sent.getAsJsonArray("options")[0].asJsonObject["value"].asString)
        assertTrue(posted("user_reminders").toString(), posted("user_reminders")!!.asJsonArray.any { it.asJsonObject["recurrence_config"] == sent })
    }
}
