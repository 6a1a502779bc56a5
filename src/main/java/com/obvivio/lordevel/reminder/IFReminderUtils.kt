/*
 * Keeps the daily fasting start and end reminder alarms, plus a separate next-fasting alarm, in
 * line with the stored fasting preferences. refreshReminders is the entry point. It first handles
 * the separate alarm through refreshSolroNex. It then reads the reminder cache and either cancels
 * both daily alarms or schedules them at the start and end times minus their lead minutes.
 * saveCacheAndRefresh writes a new cache and then runs that same refresh. Each alarm has a fixed
 * id, so scheduling and cancelling must use matching ids.
 */
package com.obvivio.lordevel.reminder

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import intermittent.fasting.alarm.IFAlarmUtils
import com.obvivio.lordevel.data.IFDataCache
import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.domain.IFNotificationUseCase
import app.featureflags2.FeatureFlagPreferences
import fasting.FastingPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.jvm.JvmStatic

object IFReminderUtils {
    /**
     * The separate alarm is handled before the cache check, so it is updated even when daily
     * reminders are off or no cache exists.
     */
    @JvmStatic
    fun refreshReminders(pref: FastingPreferences, refreshStickyNotif: Boolean) {
        refreshSolroNex(refreshStickyNotif, pref.isSolroNexEnabled())

        val ifDataCache = pref.getReminderCache()
        // A missing cache or disabled reminders cancels both daily alarms, and nothing is
        // scheduled.
        if (ifDataCache == null || !pref.isReminderEnabled()) {
            cancelReminders()
            return
        }
        scheduleStartReminder(getReminderMinute(ifDataCache.startTime, ifDataCache.startBeforeMin))
        scheduleEndReminder(getReminderMinute(ifDataCache.endTime, ifDataCache.endBeforeMin))
    }

    private fun scheduleEndReminder(timeInMin: Int) {
        scheduleAlarm(
            BaseApplication.getContext(),
            timeInMin,
            500006
        )
    }

    /**
     * Both daily reminders go through this path and differ only by reminderId; timeInMin is a
     * count of minutes from midnight.
     */
    private fun scheduleAlarm(applicationContext: Context, timeInMin: Int, reminderId: Int) {
        val calendarPlannedTime = DateUtils2.convertTotalMinuteToCalendar(timeInMin)
        // A time already passed today is scheduled for tomorrow
        if (calendarPlannedTime.timeInMillis <= DateUtils2.getCalendar().timeInMillis) {
            calendarPlannedTime.add(Calendar.DAY_OF_MONTH, 1)
        }
        IFAlarmUtils.scheduleReminder(
            applicationContext,
            calendarPlannedTime.timeInMillis,
            reminderId
        )
    }

    private fun scheduleStartReminder(timeInMin: Int) {
        scheduleAlarm(
            BaseApplication.getContext(),
            timeInMin,
            500005
        )
    }

    /**
     * Uses the same ids as the two schedule methods; the separate next-fasting alarm is left
     * untouched.
     */
    fun cancelReminders() {
        val context = BaseApplication.getContext()
        IFAlarmUtils.cancelReminderAlarm(context, 500005)
        IFAlarmUtils.cancelReminderAlarm(context, 500006)
    }

    fun refreshSolroNex(
        refreshStickyNotif: Boolean,
        solroNexEnabled: Boolean
    ) {
        val featureFlags = FeatureFlagPreferences.getInstance()
        val context = BaseApplication.getContext()
        if (!solroNexEnabled) {
            IFAlarmUtils.cancelReminderAlarm(context, 500007)
            return
        }
        // When enabled but the flag or refreshStickyNotif is off, no alarm is scheduled or
        // cancelled, so any existing one stays as it was.
        if (featureFlags.valtaRiaEnabled && refreshStickyNotif) {
            val ifNotificationUseCase = IFNotificationUseCase(
                IFPlanLogsRepo(
                    IFDatabase.getDatabase(
                        context
                    ),
                    featureFlags
                )
            )
            val calendar = DateUtils2.getCalendar()
            // The lookup runs on the IO dispatcher, so scheduling happens after this method has
            // returned; the calendar is captured before launch.
            CoroutineScope(Dispatchers.IO).launch {
                val nextAlarmTimeMillis = ifNotificationUseCase.getNextFastingAlarm(calendar)
                AppLogger.debug("IF-Reminder", "Next alarm time: $nextAlarmTimeMillis")
                // A result of -1 or less means there is no next alarm, so nothing is scheduled.
                if (nextAlarmTimeMillis > -1) {
                    IFAlarmUtils.scheduleReminder(
                        context,
                        nextAlarmTimeMillis,
                        500007
                    )
                }
            }
        }
    }

    /**
     * For example, time 30 with 60 minutes before gives -30, which becomes 1440 - 30 = 1410, that
     * is 23:30 on the previous day.
     */
    @VisibleForTesting
    fun getReminderMinute(timeInMin: Int, minBefore: Int): Int {
        val minute = timeInMin - minBefore
        // Wraps to the previous day (1440 minutes in a day)
        return if (minute < 0) 1440 - minute * -1 else minute
    }

    fun isEnabled(pref: FastingPreferences): Boolean {
        return pref.isReminderEnabled()
    }


    fun saveCacheAndRefresh(
        startFastTime: Int?,
        endFastTime: Int?,
        startReminderBefore: Int?,
        endReminderBefore: Int?,
        pref: FastingPreferences
    ) {
        // Any missing value clears the stored cache, so the following refresh cancels both daily
        // reminders.
        if (startFastTime == null || endFastTime == null || startReminderBefore == null || endReminderBefore == null) {
            // insufficient data
            ErrorLogger.logException(Exception("setCacheDataAndRefreshIFReminders insufficient data"))
            pref.saveReminderCache(null)
            refreshReminders(pref, false)
            return
        }

        pref.saveReminderCache(
            IFDataCache(
                startFastTime, endFastTime, startReminderBefore, endReminderBefore
            )
        )
        // refreshStickyNotif is false here, so the separate alarm can be cancelled when disabled
        // but is never rescheduled.
        refreshReminders(pref, false)
    }
}
