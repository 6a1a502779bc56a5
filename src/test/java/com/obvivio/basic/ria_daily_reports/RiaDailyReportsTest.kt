package com.obvivio.basic.ria_daily_reports

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.ria_daily_reports.data.model.ReminderOptions2
import com.obvivio.basic.ria_daily_reports.data.persistance.RiaDailyReportsPref
import com.obvivio.basic.ria_daily_reports.data.services.DailyReportNotifier
import com.obvivio.basic.ria_daily_reports.view.acivity.RiaDailyReportsActivity
import com.obvivio.basic.services.jobservices.ReminderAlarmReceiver
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * The daily report: the reminder's notification (the job of alarm 3636) opens today's report, which shows the
 * day and a card for the water the user logged that day, as the local stand-in server reports it.
 */
@RunWith(RobolectricTestRunner::class)
class RiaDailyReportsTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        ApplicationProvider.getApplicationContext<Context>().getSystemService(JobScheduler::class.java).cancelAll()
    }

    @Test
    fun reminderNotificationOpensTodaysReport() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "reports@example.com", registered = true)
        val today = DateUtils2.getStorageFormatter().format(Date())
        server.store.findUser("reports@example.com")!!.waterLogs[today] = JsonObject().apply {
            addProperty("date", today); addProperty("amount", 6); addProperty("goal", 8); addProperty("change", 0L)
        }
        RiaDailyReportsPref().saveReminderOptions(ReminderOptions2(true, 480, "morning"))

        DailyReportNotifier().run() // the reminder job's work
        val app = ApplicationProvider.getApplicationContext<Context>()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val opened = StartRoute.open(shadowOf(notification.contentIntent).savedIntent) as RiaDailyReportsActivity

        val list = opened.binding.recyclerViewPlans
        assertTrue(StartRoute.describe(opened), StartRoute.waitFor(10_000) { (list.adapter?.itemCount ?: 0) > 0 })
        assertFalse(opened.isFinishing)
        assertEquals(View.VISIBLE, opened.binding.constraintLayout.visibility)
        assertEquals(today, opened.binding.tvKcalLostSubtext.text.toString()) // the day of the report
        StartRoute.waitFor(1_000) { list.getChildAt(0) != null }
        assertEquals("water", list.getChildAt(0).findViewById<TextView>(com.obvivio.basic.R.id.tv_header).text.toString())
    }

    /**
     * The reminder picked on the report sets the daily alarm 3636, whose broadcast queues the report's reminder job;
     * picking "off" stores the reminder off, and the job then posts nothing.
     */
    @Test
    fun pickedReminderSetsTheDailyAlarmAndOffSilencesIt() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "reminder@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<Context>()
        val screen = StartRoute.open(RiaDailyReportsActivity.getStartIntent(app, DateUtils2.getCalendar(), "test", false)) as RiaDailyReportsActivity

        screen.onItemSelected(1) // 08:00
        assertTrue(RiaDailyReportsPref().getReminderOptions()!!.isEnabled)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.getIntExtra("notification_id", 0) == 3636 }
        ReminderAlarmReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.id == 116846 })

        screen.onItemSelected(0) // off
        assertFalse(RiaDailyReportsPref().getReminderOptions()!!.isEnabled)
        DailyReportNotifier().run()
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
