package com.obvivio.trackers.medicine_v2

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
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import com.obvivio.trackers.medicine_v2.presentation.reminder.MedicineV2ReminderReceiver
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "medicine-reminder-${System.nanoTime()}@example.com", registered = true)
        val everyDay = (1..7).associate { it.toString() to listOf(480, 1200) }
        runBlocking {
            KoinJavaComponent.get<MedicineRepository>(MedicineRepository::class.java).insertMedicine(
                MedicineV2(0L, "Amlodipine", 0L, false, false, null, Date(), null, FrequencyType.EVERY_DAY,
                    Gson().toJson(everyDay), true, "5 mg", 1.0, null)
            )
        }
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
}
