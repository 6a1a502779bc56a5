package com.obvivio.basic.reminder_v2

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.GenericRedirectActivity
import com.obvivio.basic.reminder_v2.models.Reminder
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import stubs.backend.LocalBackend
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The server's reminders (v2): the dashboard's start fetches the user's reminders and sets each one's alarm at its
 * next time (a daily reminder two hours from now); the alarm shows the reminder's text, and its tap goes through the
 * redirect screen to the reminder's link. A reminder the server has since deleted loses its alarm at the next sync.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderV2AlarmTest {

    private var username: String? = null

    @After
    fun clear() {
        username?.let { LocalBackend.shared().store.setting("reminders_v2").remove(it) }
        StartRoute.closeAll()
        val app = ObvivioApp.getInstance()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
        ReminderAlarmScheduler(app).clearAllAlarms() // (its store is the process's)
    }

    @Test
    fun aServerReminderIsScheduledAndShown() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        ReminderAlarmScheduler(app).clearAllAlarms()
        val email = "reminder-v2-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val user = server.store.findUser(email)!!.username.also { username = it }
        val at = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(at.time)
        server.store.setting("reminders_v2").add(user, reminders(time, deleted = false))
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        StartRoute.signedInStart()
        val isV2 = { a: ShadowAlarmManager.ScheduledAlarm ->
            shadowOf(a.operation).savedIntent.component?.className == ReminderV2AlarmReceiver::class.java.name }
        assertTrue(StartRoute.waitFor { alarms.scheduledAlarms.any(isV2) })
        val alarm = alarms.scheduledAlarms.single(isV2)
        assertEquals(at.timeInMillis / 1000, alarm.triggerAtTime / 1000) // (to the second: the clock's milliseconds stay)

        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = { notifications.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Time for a walk" } }
        assertTrue(StartRoute.waitFor(5_000) { shown() != null })
        assertEquals("Ten minutes after dinner", shown()!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(shown()!!.contentIntent).savedIntent
        assertEquals(GenericRedirectActivity::class.java.name, tap.component?.className)
        assertEquals("hmein://activity/ReminderOptionsActivity", tap.getStringExtra("deeplink_url"))
    }

    @Test
    fun aReminderTheServerDeletedLosesItsAlarmAtTheNextSync() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        ReminderAlarmScheduler(app).clearAllAlarms()
        val email = "reminder-v2-deleted-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val user = server.store.findUser(email)!!.username.also { username = it }
        server.store.setting("reminders_v2").add(user, reminders("21:30:00", deleted = false))
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val isV2 = { a: ShadowAlarmManager.ScheduledAlarm ->
            shadowOf(a.operation).savedIntent.component?.className == ReminderV2AlarmReceiver::class.java.name }
        ReminderAlarmScheduler(app).syncReminders() // (as each dashboard start does)
        assertTrue(StartRoute.waitFor { alarms.scheduledAlarms.any(isV2) })

        server.store.setting("reminders_v2").add(user, reminders("21:30:00", deleted = true))
        ReminderAlarmScheduler(app).syncReminders()
        assertTrue(StartRoute.waitFor(5_000) { alarms.scheduledAlarms.none(isV2) })
    }

    @Test
    fun aDailyReminderWithOnlyAMalformedTimeLeavesTheOthersScheduled() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        ReminderAlarmScheduler(app).clearAllAlarms()
        val email = "reminder-v2-malformed-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val user = server.store.findUser(email)!!.username.also { username = it }
        val malformed = reminders("soon", deleted = false).asJsonArray[0].asJsonObject.apply { addProperty("id", 78) }
        server.store.setting("reminders_v2").add(user, JsonArray().apply { add(malformed); addAll(reminders("21:30:00", deleted = false).asJsonArray) })
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val isV2 = { a: ShadowAlarmManager.ScheduledAlarm ->
            shadowOf(a.operation).savedIntent.component?.className == ReminderV2AlarmReceiver::class.java.name }

        ReminderAlarmScheduler(app).syncReminders() // (as each dashboard start does)
        assertTrue(StartRoute.waitFor { alarms.scheduledAlarms.any(isV2) })
        assertEquals(1, alarms.scheduledAlarms.count(isV2))
    }

    @Test
    fun aOneTimeReminderWithTwoDatesArmsTheEarlierOneAndThenTheLater() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        ReminderAlarmScheduler(app).clearAllAlarms()
        val email = "reminder-v2-once-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val user = server.store.findUser(email)!!.username.also { username = it }
        val first = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2); set(Calendar.MILLISECOND, 0) }
        val later = (first.clone() as Calendar).apply { add(Calendar.DATE, 1) }
        server.store.setting("reminders_v2").add(user, once(first, later))
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val armedAt = { alarms.scheduledAlarms.singleOrNull { shadowOf(it.operation).savedIntent.component?.className == ReminderV2AlarmReceiver::class.java.name }?.triggerAtTime }

        ReminderAlarmScheduler(app).syncReminders()
        assertTrue(StartRoute.waitFor { armedAt() != null })
        StartRoute.waitFor(500) { false }
        assertEquals(first.timeInMillis, armedAt())

        // (as the receiver does once the first date has fired)
        val fired = Gson().fromJson(once(Calendar.getInstance().apply { add(Calendar.MINUTE, -1) }, later)[0], Reminder::class.java)
        ReminderAlarmScheduler(app).scheduleReminder(fired)
        assertTrue(StartRoute.waitFor(5_000) { armedAt() == later.timeInMillis })
    }

    /** [reminders]' reminder (id 77) made one-time, on the dates [at]. */
    private fun once(vararg at: Calendar) = reminders("21:30:00", deleted = false).asJsonArray.apply {
        this[0].asJsonObject.getAsJsonObject("recurrence_details").apply {
            addProperty("reminder_type", "once")
            add("remind_on", JsonArray().apply { at.forEach { add(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(it.time)) } })
        }
    }

    /** The server's list of one daily reminder (id 77) at [time], as `reminders/all` sends it. */
    private fun reminders(time: String, deleted: Boolean) = JsonParser.parseString("""[{"id": 77,
        "deeplink": "hmein://activity/ReminderOptionsActivity", "notification_text_list": [{"text": "Time for a walk",
        "default_text": "Time for a walk", "subtext": "Ten minutes after dinner", "default_subtext": "Ten minutes after dinner"}],
        "actions": [], "recurrence_type": "walk", "is_deleted": $deleted, "recurrence_details": {"reminder_type": "repeat_days",
        "remind_on": [], "repeat_on": ["$time"], "days": [], "dates": []}}]""")
}
