package com.obvivio.basic.reminder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.activities.ReminderNotificationRedirectActivity
import com.obvivio.basic.activities.WaterReminderTrackActivity
import com.obvivio.basic.providers.WaterLogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.WaterLogUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.AppSession
import java.util.Date

/**
 * The water reminder notification's track action (the intent `ReminderScheduler.createActionNotification` gives it)
 * opens the reminder's water screen over the dashboard; its plus button adds a 250 ml glass, stored for today when
 * the screen goes.
 */
@RunWith(RobolectricTestRunner::class)
class WaterReminderTrackTest {

    @After
    fun logOut() {
        AppSession.getInstance().clearSavedReminder()
        // The water log store is process-wide: the glass logged here would count in a later test's day.
        ObvivioApp.getInstance().contentResolver.delete(WaterLogProvider.waterLogsUri, null, null)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theWaterRemindersTrackActionOpensItsScreenWhereAGlassIsLogged() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "water-reminder-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.startedIntents()

        val action = Intent(app, ReminderNotificationRedirectActivity::class.java)
            .putExtra("reminder_action", "com.obvivio.ACTION_WATER_REMINDER").putExtra("notification_id", 5001)
            .putExtra("header", app.getString(R.string.drink_water_reminder_title_version_first))
        val redirect = Robolectric.buildActivity(ReminderNotificationRedirectActivity::class.java, action).setup().get()
        assertTrue(redirect.isFinishing)
        // The water screen opens with the dashboard under it.
        val started = StartRoute.startedIntents()
        assertEquals(setOf(WaterReminderTrackActivity::class.java.name, DashboardActivity::class.java.name),
            started.map { it.component?.className }.toSet())
        val intent = started.single { it.component?.className == WaterReminderTrackActivity::class.java.name }
        val controller = Robolectric.buildActivity(WaterReminderTrackActivity::class.java, intent).setup()
        StartRoute.waitFor(2_000) { false }
        val screen = controller.get()
        screen.findViewById<View>(R.id.right_image_button).performClick()
        assertEquals("1", screen.findViewById<TextView>(R.id.progress_value).text.toString())
        controller.pause().stop()
        assertTrue(StartRoute.waitFor(5_000) { WaterLogUtils.getWaterLogged(Date()) == 250 })
    }
}
