package com.obvivio.basic.reminder

import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import app.reminder.food.RenmeNexReminderFragment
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
 * The health log reminder, off by default, as the reminders screen's health row ("Set reminder") opens it with the
 * default's weekly option (Sunday): left so, it is stored on, its weekly alarm (5301: Sunday, 9:30) set and the
 * settings sent to the server.
 */
@RunWith(RobolectricTestRunner::class)
class HealthLogReminderSetTest {

    @Before
    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        AppSession.getInstance().clearSavedReminder() // (its store is process-wide)
    }

    @Test
    fun theWeeklyHealthLogReminderIsSet() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = StartRoute.prepare()
        val email = "health-reminder-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        StartRoute.startedIntents()
        Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ReminderOptionsActivity"))).setup()
        val options = StartRoute.open(StartRoute.startedIntents().last())
        var row: View? = null
        StartRoute.waitFor { row = FoodReminderEditTest.rowButton(options.window.decorView, "health_log_reminder"); row != null }
        assertNotNull(StartRoute.describe(options), row)
        row!!.performClick()
        val controller = Robolectric.buildActivity(ReminderViewsActivity::class.java, StartRoute.startedIntents().last()).setup()
        StartRoute.waitFor(2_000) { false }
        val weekly = controller.get().supportFragmentManager.fragments.single { it is RenmeNexReminderFragment }.requireView()
            .findViewById<View>(R.id.lead_row_secondary)
        assertTrue(weekly.findViewById<CompoundButton>(R.id.radioRowRadioButton).isChecked)
        alarms.scheduledAlarms.clear()
        controller.pause().stop()
        StartRoute.waitFor(2_000) { false }

        val stored = Gson().fromJson(AppSession.getInstance().reminderJson, ReminderWrapper::class.java).reminder!!.resolveHealthSchedule()!!
        assertTrue(stored.status)
        assertEquals("SUN", stored.remindOnce!!.value.toString())
        val at = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == 5301 }.triggerAtTime }
        assertEquals(listOf(Calendar.SUNDAY, 9, 30), listOf(at[Calendar.DAY_OF_WEEK], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        val sent = {
            server.store.setting("app_settings").let { synchronized(it) { it.get(email)?.deepCopy() } }
                ?.asJsonObject?.getAsJsonObject("reminder")?.let { it.getAsJsonObject("health_log") ?: it.getAsJsonObject("health") }
        }
        assertTrue(StartRoute.waitFor(5_000) { sent()?.get("status")?.asBoolean == true })
    }
}
