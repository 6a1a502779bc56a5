package com.obvivio.lordevel.reminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import fasting.FastingPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The fasting reminders: with a fasting plan's times saved, the app's refresh schedules the start and end reminders;
 * the start alarm's broadcast reaches IFReminderReceiver, which shows the start reminder; once the user has turned
 * reminders off, the same broadcast shows nothing and cancels the pending reminders.
 */
@RunWith(RobolectricTestRunner::class)
class FastingReminderTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        FastingPreferences(app).apply { setReminderEnabled(true); saveReminderCache(null) }
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theStartAlarmShowsTheReminderUntilRemindersAreTurnedOff() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "fasting-reminder@example.com", registered = true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val pref = FastingPreferences(app)
        // A 20:00 to 12:00 fast, reminded 30 and 15 minutes before (as the IF setup saves it), then the refresh the
        // dashboard runs at its start.
        IFReminderUtils.saveCacheAndRefresh(20 * 60, 12 * 60, 30, 15, pref)
        IFReminderUtils.refreshReminders(pref, true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val start = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("notification_id", -1) == 500005 }
        assertTrue(alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.getIntExtra("notification_id", -1) == 500006 })

        start.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val manager = app.getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager)
        val shown = notifications.getNotification(500005)
        assertEquals(app.getString(R.string.defaultTitle), shadowOf(shown).contentTitle.toString())

        manager.cancelAll()
        pref.setReminderEnabled(false)
        start.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(notifications.getNotification(500005))
        assertTrue(alarms.scheduledAlarms.none { shadowOf(it.operation).savedIntent.getIntExtra("notification_id", -1) in listOf(500005, 500006) })
    }
}
