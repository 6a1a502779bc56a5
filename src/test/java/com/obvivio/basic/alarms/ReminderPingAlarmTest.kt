package com.obvivio.basic.alarms

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.receiver.ReminderPingAlarmReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The daily reminder ping: the alarm repeats each day and its broadcast reaches ReminderPingAlarmReceiver
 * (declared in the manifest), which queues the reminder ping job; cancelling takes the alarm away.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderPingAlarmTest {

    private val app get() = ObvivioApp.getInstance()

    @After
    fun cancel() {
        ReminderPingAlarm().cancelAlarm()
        app.getSystemService(JobScheduler::class.java).cancelAll()
    }

    @Test
    fun dailyPingIsScheduledAndQueuesTheReminderPing() {
        ReminderPingAlarm().scheduleDailyAlarm()
        assertTrue(ReminderPingAlarm.isAlarmScheduled(app))

        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component?.className == ReminderPingAlarmReceiver::class.java.name }
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)

        // The alarm goes off: the receiver queues the reminder ping job (id 111005).
        ReminderPingAlarmReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.id == 111005 })

        ReminderPingAlarm().cancelAlarm()
        assertFalse(ReminderPingAlarm.isAlarmScheduled(app))
    }
}
