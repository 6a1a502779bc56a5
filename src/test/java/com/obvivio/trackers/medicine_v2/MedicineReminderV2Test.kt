package com.obvivio.trackers.medicine_v2

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.medicine.MedicineV2
import app.medicine2.MedicineRepository
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.trackers.medicine.data.FrequencyType
import com.obvivio.trackers.medicine_v2.domain.model.DoseLogStatus
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import com.obvivio.trackers.medicine_v2.presentation.reminder.MedicineV2ReminderReceiver
import java.util.Calendar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The medicine V2 dose reminder: the alarm of a time bucket (minute of the day) reaches the app's reminder receiver;
 * when a medicine the user saved with reminders on has an open dose at that minute today, the reminder notification
 * shows, and it opens the medicine home.
 */
@RunWith(RobolectricTestRunner::class)
class MedicineReminderV2Test {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theAlarmOfAnOpenDoseShowsTheReminder() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        saveMedicineAt8And20()
        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.cancelAll()

        app.sendBroadcast(
            Intent("com.obvivio.ACTION_MEDICINE_V2_BUCKET_REMINDER")
                .setClass(app, MedicineV2ReminderReceiver::class.java)
                .putExtra("extra_bucket_minute_of_day", 480)
        )

        assertTrue(StartRoute.waitFor(10_000) { shadowOf(notifications).getNotification(6000) != null })
        val notification = shadowOf(notifications).getNotification(6000)
        assertEquals(
            app.getString(R.string.log_reminder_item_title, app.profile.shortDisplayName.orEmpty()),
            notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        )
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(MedicineTrackerV2Activity::class.java.name, intent.component?.className)
    }

    /** After a reboot the receiver sets the alarm of the next open dose (8 AM or 8 PM, from now on), for its bucket. */
    @Test
    fun aRebootSetsTheNextDoseAlarm() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        saveMedicineAt8And20()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val now = System.currentTimeMillis()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, MedicineV2ReminderReceiver::class.java))

        fun doseAlarm() = alarms.scheduledAlarms.firstOrNull {
            shadowOf(it.operation).savedIntent.component?.className == MedicineV2ReminderReceiver::class.java.name
        }
        assertTrue(StartRoute.waitFor(10_000) { doseAlarm() != null })
        val day = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        val next = listOf(480, 1200, 1920).map { day + it * 60_000L }.first { it > now }
        assertEquals(next, doseAlarm()!!.triggerAtMs)
        assertEquals(((next - day) / 60_000L % 1440).toInt(), shadowOf(doseAlarm()!!.operation).savedIntent.getIntExtra("extra_bucket_minute_of_day", -1))
    }

    /** A dose logged taken gets no reminder when its alarm fires; the next open dose's alarm is set. */
    @Test
    fun aTakenDoseGetsNoReminder() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val id = saveMedicineAt8And20()
        val repository = KoinJavaComponent.get<MedicineRepository>(MedicineRepository::class.java)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        runBlocking {
            val log = repository.getMedicineReminders(id).single { it.doseNumber == 1 && it.prescriptionDate?.startsWith(today) == true }
            repository.updateDoseLog(id, log.id, DoseLogStatus.TAKEN, System.currentTimeMillis(), null)
        }
        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.cancelAll()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        app.sendBroadcast(
            Intent("com.obvivio.ACTION_MEDICINE_V2_BUCKET_REMINDER")
                .setClass(app, MedicineV2ReminderReceiver::class.java)
                .putExtra("extra_bucket_minute_of_day", 480)
        )

        // The engine sets the next alarm after it has decided on the reminder.
        assertTrue(StartRoute.waitFor(10_000) { alarms.scheduledAlarms.isNotEmpty() })
        assertNull(shadowOf(notifications).getNotification(6000))
    }

    /** Signs a new user in and saves a medicine taken at 8 AM and 8 PM every day, reminders on. */
    private fun saveMedicineAt8And20(): Long {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "medicine-reminder-${System.nanoTime()}@example.com", registered = true)
        val everyDay = (1..7).associate { it.toString() to listOf(480, 1200) }
        return runBlocking {
            KoinJavaComponent.get<MedicineRepository>(MedicineRepository::class.java).insertMedicine(
                MedicineV2(0L, "Amlodipine", 0L, false, false, null, Date(), null, FrequencyType.EVERY_DAY,
                    Gson().toJson(everyDay), true, "5 mg", 1.0, null)
            )
        }
    }
}
