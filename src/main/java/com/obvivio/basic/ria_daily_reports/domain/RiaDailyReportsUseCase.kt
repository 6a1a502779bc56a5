/*
 * Combines a trial-day count and premium access, read from the repository, into prompt and
 * countdown flags, and keeps one repeating daily reminder alarm in step with the stored reminder
 * options. Config updates save the settings, then reapply the stored reminder options, or the
 * defaults when none are stored. scheduleReminder stores the given options only when the prompt is
 * shown and the options are enabled. rescheduleReminders always cancels the alarm under the fixed
 * request code first, then sets it again from the stored options unless it was called for logout.
 */
package com.obvivio.basic.ria_daily_reports.domain

import android.app.AlarmManager
import android.content.Context
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import reminders.ReminderScheduler as ReminderHelper
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.ria_daily_reports.data.model.DailyReportItem
import insights.InsightsResponse as DailyReportResponse
import com.obvivio.basic.ria_daily_reports.data.model.ReminderOptions2
import com.obvivio.basic.ria_daily_reports.data.repository.RiaDailyReportDataRepository
import io.reactivex.Single
import retrofit2.Response
import java.util.Calendar

class RiaDailyReportsUseCase {

    private val repository = RiaDailyReportDataRepository()

    /**
     * Enabled with 480 as timeInMinutes; used only by applyStoredReminder when the repository
     * holds no reminder options.
     */
    private val defaultReminderOptions = ReminderOptions2(true, 480, "morning")

    // Always true with premium access, otherwise only while fewer than 10 days are counted
    fun shouldShowPrompt(): Boolean {
        return if (repository.hasPremiumAccess()) {
            true
        } else {
            (repository.getConfigDataUpdateDate() < 10)
        }
    }

    /**
     * The date is turned into a string key with the storage formatter before the request, so
     * callers pass a Calendar, not a preformatted string.
     */
    fun fetchReportForDate(diaryDate: Calendar): Single<Response<DailyReportResponse?>> =
        repository.fetchDailyReport(BaseCalendarUtils.getStorageFormatter().format(diaryDate.time))

    fun onLogout(context: Context) {
        // With isLogout true the alarm is cancelled and nothing is set again, even if enabled
        // options are stored.
        rescheduleReminders(context, true)
    }

    fun onConfigUpdated(context: Context, configSettingsData: ConfigSettingsData?) {
        repository.saveConfigSettings(configSettingsData)
        // Runs after the save, so the stored reminder is checked again through scheduleReminder
        // against the repository state that now holds the new settings.
        applyStoredReminder(context)
    }

    fun getReports(): List<DailyReportItem> {
        // A missing config gives an empty list, not null.
        return repository.getConfigData()?.reports ?: emptyList()
    }

    fun getSubmittedCount() = repository.getStoredDateMillis()

    fun isInFirstWeek(): Boolean {
        return if (repository.hasPremiumAccess()) {
            false
        } else {
            // The bound is inclusive, so at a count of 7 this and isReminderDueSoon are both true
            // for a non-premium user.
            repository.getConfigDataUpdateDate() <= 7
        }
    }

    fun getRemainingDays(): Long {
        // Premium access is not checked here; a count of 3 gives 4, and a count of 9 gives -2,
        // which is clamped to 0.
        val remainingDays = 7 - repository.getConfigDataUpdateDate()
        return if (remainingDays < 0) 0L else remainingDays
    }

    fun resetState() = repository.resetSyncFlag()

    // --- Reminders ---

    fun applyStoredReminder(context: Context) {
        val stored = repository.getReminderOptions() ?: defaultReminderOptions
        scheduleReminder(context, stored)
    }

    fun isReminderEnabled() = repository.isFaEnabled()

    fun isReminderDueSoon(): Boolean {
        return if (repository.hasPremiumAccess()) {
            false
        } else {
            (repository.getConfigDataUpdateDate() >= 7)
        }
    }

    /**
     * When the prompt is hidden or the options are disabled, a disabled "never" option is stored
     * instead, and any existing daily-report alarm is cancelled.
     */
    fun scheduleReminder(context: Context, reminderOptions: ReminderOptions2) {
        // Both conditions must hold: for a non-premium count of 12, shouldShowPrompt is false, so
        // even enabled options are replaced by the disabled "never" option.
        if (shouldShowPrompt() && reminderOptions.isEnabled) {
            repository.saveReminderOptions(reminderOptions)
            rescheduleReminders(context)
        } else {
            repository.saveReminderOptions(ReminderOptions2(false, 0, "never"))
            cancelReminderAlarm()
        }
    }

    fun saveReminder(context: Context, reminderJsonObject: ReminderOptions2) {
        // Unlike scheduleReminder, this stores the options without checking shouldShowPrompt or
        // isEnabled; rescheduleReminders still skips disabled options.
        repository.saveReminderOptions(reminderJsonObject)
        rescheduleReminders(context)
    }

    fun rescheduleReminders(context: Context, isLogout: Boolean = false) {
        // Cancelling first means logout, missing or disabled options, and a false
        // isReminderEnabled all leave no alarm, and a new time replaces the old alarm.
        cancelReminderAlarm()

        if (isLogout) return
        val reminderOptions = repository.getReminderOptions()
        if (reminderOptions == null || !reminderOptions.isEnabled) return

        val minutes = reminderOptions.timeInMinutes
        // A negative time leaves the alarm cancelled.
        if (minutes >= 0 && isReminderEnabled())
            scheduleAlarm(context, minutes)
    }

    fun cancelReminderAlarm() {
        ReminderHelper.cancelAlarm(REQUEST_CODE_DAILY_REPORTS_REMINDER)
    }

    fun scheduleAlarm(context: Context, timeInMinute: Int, interval: Long = AlarmManager.INTERVAL_DAY) {
        val when1Calendar = BaseCalendarUtils.convertTotalMinuteToCalendar(timeInMinute)
        val shiftedWhenCalendar = ReminderHelper.nextFutureTime(when1Calendar)
        ReminderHelper(context)
            .setAlarm(
                null,
                shiftedWhenCalendar,
                interval,
                REQUEST_CODE_DAILY_REPORTS_REMINDER,
                true
            )
    }

    companion object {
        /**
         * The same code is passed to setAlarm and cancelAlarm, so a cancel targets the alarm set
         * by scheduleAlarm.
         */
        private const val REQUEST_CODE_DAILY_REPORTS_REMINDER = 3636
    }
}
