package com.obvivio.basic.reminder

import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import app.reminder.food.WeightReminderFragment
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import reminders.ReminderScheduler
import session.AppSession
import java.util.Calendar

/**
 * The weight reminder, off by default, as the reminders screen's weight row ("Set reminder") opens it with the default's
 * weekly option: the day of the month option picked instead is saved on leaving, its monthly alarm set (4002: the
 * 25th, 9:30; no weekly 4001) and sent to the server's app settings.
 */
@RunWith(RobolectricTestRunner::class)
class WeightReminderSetTest {

    @Before
    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        AppSession.getInstance().clearSavedReminder() // (its store is process-wide)
    }

    @Test
    fun theMonthlyOptionTurnsTheWeightReminderOn() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = StartRoute.prepare()
        val email = "weight-reminder-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        StartRoute.startedIntents()
        Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ReminderOptionsActivity"))).setup()
        val options = StartRoute.open(StartRoute.startedIntents().last())
        var weight: View? = null
        StartRoute.waitFor { weight = FoodReminderEditTest.rowButton(options.window.decorView, "weight_reminder"); weight != null }
        assertNotNull(StartRoute.describe(options), weight)
        weight!!.performClick()
        val intent = StartRoute.startedIntents().last()
        assertEquals("weight_reminder", intent.getStringExtra("view"))
        val controller = Robolectric.buildActivity(ReminderViewsActivity::class.java, intent).setup()
        StartRoute.waitFor(2_000) { false }
        val screen = controller.get()
        val fragment = screen.supportFragmentManager.fragments.single { it is WeightReminderFragment }.requireView()
        val monthly = fragment.findViewById<View>(R.id.linear_rows_first_radio_row)
        val weekly = fragment.findViewById<View>(R.id.linear_rows_second_radio_row)
        assertTrue(weekly.findViewById<CompoundButton>(R.id.radioRowRadioButton).isChecked) // (the default's weekly option)
        alarms.scheduledAlarms.clear()

        monthly.findViewById<View>(R.id.radioRowFirstText).performClick()
        assertTrue(screen.findViewById<CompoundButton>(R.id.settings_bar_toggle_switch).isChecked)
        assertFalse(weekly.findViewById<CompoundButton>(R.id.radioRowRadioButton).isChecked)
        controller.pause().stop()
        StartRoute.waitFor(2_000) { false }

        val stored = Gson().fromJson(AppSession.getInstance().reminderJson, ReminderWrapper::class.java).reminder!!.weightSchedule!!
        assertTrue(stored.status)
        assertFalse(stored.remindOnce!!.status)
        assertTrue(stored.options!![0].status)
        val codes = alarms.scheduledAlarms.map { shadowOf(it.operation).requestCode }
        assertFalse(codes.toString(), 4001 in codes)
        val at = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == 4002 }.triggerAtTime }
        assertEquals(listOf(25, 9, 30), listOf(at[Calendar.DAY_OF_MONTH], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        val sent = {
            server.store.setting("app_settings").let { synchronized(it) { it.get(email)?.deepCopy() } }
                ?.asJsonObject?.getAsJsonObject("reminder")?.getAsJsonObject("weight")
        }
        assertTrue(StartRoute.waitFor(5_000) { sent()?.get("status")?.asBoolean == true })
        assertTrue(sent().toString(), sent()!!.getAsJsonArray("options")[0].asJsonObject["status"].asBoolean)
    }
}
