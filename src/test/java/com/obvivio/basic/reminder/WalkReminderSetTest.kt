package com.obvivio.basic.reminder

import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import app.reminder.food.AdvancedReminderFragment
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
 * The walk reminder, off by default, as the reminders screen's walk row ("Set reminder") opens it: its time row shows
 * the default's time (7:00 PM); on and left, it is stored on, its daily alarm (3000) set at that time and the
 * settings sent to the server.
 */
@RunWith(RobolectricTestRunner::class)
class WalkReminderSetTest {

    @Before
    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        AppSession.getInstance().clearSavedReminder() // (its store is process-wide)
    }

    @Test
    fun theWalkReminderIsSetAtItsTime() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = StartRoute.prepare()
        val email = "walk-reminder-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        StartRoute.startedIntents()
        Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ReminderOptionsActivity"))).setup()
        val options = StartRoute.open(StartRoute.startedIntents().last())
        var row: View? = null
        StartRoute.waitFor { row = FoodReminderEditTest.rowButton(options.window.decorView, "walk_reminder"); row != null }
        assertNotNull(StartRoute.describe(options), row)
        row!!.performClick()
        val intent = StartRoute.startedIntents().last()
        val controller = Robolectric.buildActivity(ReminderViewsActivity::class.java, intent).setup()
        StartRoute.waitFor(2_000) { false }
        val time = controller.get().supportFragmentManager.fragments.single { it is AdvancedReminderFragment }.requireView()
            .findViewById<View>(R.id.header)
        assertTrue(time.findViewById<android.widget.TextView>(R.id.resIdSubtitle).text.toString(), time.findViewById<android.widget.TextView>(R.id.resIdSubtitle).text.contains("7:00"))
        alarms.scheduledAlarms.clear()

        val check = time.findViewById<CompoundButton>(R.id.resIdCheckBox)
        if (!check.isChecked) time.findViewById<View>(R.id.resIdTitle).performClick() // (the time's title turns it on)
        assertTrue(check.isChecked)
        controller.pause().stop()
        StartRoute.waitFor(2_000) { false }

        val stored = Gson().fromJson(AppSession.getInstance().reminderJson, ReminderWrapper::class.java).reminder!!.walkSchedule!!
        assertTrue(stored.status)
        assertEquals("1140", stored.remindOnce!!.value.toString())
        val at = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == 3000 }.triggerAtTime }
        assertEquals(listOf(19, 0), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        val sent = {
            server.store.setting("app_settings").let { synchronized(it) { it.get(email)?.deepCopy() } }
                ?.asJsonObject?.getAsJsonObject("reminder")?.getAsJsonObject("walk")
        }
        assertTrue(StartRoute.waitFor(5_000) { sent()?.get("status")?.asBoolean == true })
    }
}
