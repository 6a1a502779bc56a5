/*
 * Turns the first sticky notification config stored in SolroNexPref into exact alarms, one for
 * each daily minute-of-day time. Each alarm id is that minute plus a fixed offset, which
 * SolroNexPublisher.isIdEligible reverses to match the alarm back to its configured time.
 */
package app.solronex

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.base.utils.DateUtils2
import java.util.Calendar
import kotlin.time.Duration.Companion.seconds
import solronex.data.SolroNexConfig.StickyNotifications as SolroNex
import solronex.data.SolroNexPref

object SolroNexScheduler {
    @JvmStatic
    fun getFirstData(pref: SolroNexPref): SolroNex? {
        val data = pref.getConfig()
        return data?.stickyNotifications?.firstOrNull()
    }

    // Schedules for the next occurrence of the given minute of day, moving to tomorrow if it has passed
    private fun scheduleForMinute(
        applicationContext: Context,
        timeInMin: Int,
    ) {
        val calendar = DateUtils2.convertTotalMinuteToCalendar(timeInMin)
        val now = DateUtils2.getCalendar()
        // A time already reached, including one exactly equal to now, moves one day ahead so the
        // alarm is never set in the past.
        if (calendar.timeInMillis <= now.timeInMillis) {
            calendar.add(Calendar.DATE, 1)
        }
        StickyAlarmScheduler.scheduleStickyAlarm(
            applicationContext,
            time = calendar.timeInMillis,
            intentId = getNotificationId(timeInMin),
        )
    }

    fun scheduleFromData(
        applicationContext: Context,
        data: SolroNex?,
    ) {
        // A null config or missing times schedules nothing, and duplicate times produce the same
        // id, so they end up as a single alarm.
        data?.frequency?.daily?.times?.forEach { timeInMin -> scheduleForMinute(applicationContext, timeInMin) }
    }

    @VisibleForTesting
    fun getNotificationId(timeInMinutes: Int): Int = timeInMinutes + 70230001

    fun scheduleInOneMinute(context: Context) {
        val currentTime = System.currentTimeMillis()
        // The id here equals getNotificationId(0).
        StickyAlarmScheduler.scheduleStickyAlarm(
            context,
            currentTime + 60.seconds.inWholeMilliseconds,
            70230001,
        )
    }
}
