package com.obvivio.sticky_notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import app.solronex.SolroNexScheduler
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.sticky_notification.presentation.HmeSolroNexRedirectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import solronex.data.SolroNexConfig
import solronex.data.SolroNexPref

/**
 * The sticky notification: the config the app's settings sync stores is scheduled as the dashboard does it, one alarm
 * a configured minute of the day; the alarm's receiver shows the notification and sets the next day's alarm, and its
 * tap goes through the redirect screen, which removes it.
 */
@RunWith(RobolectricTestRunner::class)
class StickyNotificationTest {

    @Test
    fun theAlarmShowsTheConfiguredNotificationAndItsTapRemovesIt() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val config = Gson().fromJson("""{"sticky_notifications": [{"id": 1, "title": "Drink water", "desc": "Your glass is waiting",
            "first_cta": {"text": "Log", "deeplink": ""}, "second_cta": {"text": "Later"}, "frequency": {"daily": {"times": [480]}}}]}""",
            SolroNexConfig::class.java)
        SolroNexPref(app).saveConfig(config)
        ShadowAlarmManager.setCanScheduleExactAlarms(true) // (the user allowed the app's alarms and reminders)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.scheduledAlarms.clear()

        SolroNexScheduler.scheduleFromData(app, SolroNexScheduler.getFirstData(SolroNexPref(app)))
        val alarm = alarms.scheduledAlarms.single()
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        val broadcast = shadowOf(alarm.operation).savedIntent
        assertEquals(SolroNexScheduler.getNotificationId(480), broadcast.getIntExtra("notification_id", 0))

        alarms.scheduledAlarms.clear()
        HmeStickyReminderReceiver().onReceive(app, broadcast)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = notifications.getNotification(70230001)
        assertNotNull(shown)
        assertEquals("Drink water", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Your glass is waiting", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(1, alarms.scheduledAlarms.size) // (the next day's)

        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(HmeSolroNexRedirectActivity::class.java.name, tap.component?.className)
        val redirect = Robolectric.buildActivity(HmeSolroNexRedirectActivity::class.java, tap).setup().get()
        assertTrue(redirect.isFinishing)
        assertNull(notifications.getNotification(70230001))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
