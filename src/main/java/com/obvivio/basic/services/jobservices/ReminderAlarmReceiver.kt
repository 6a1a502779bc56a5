/*
 * Receives reminder alarms and routes each by its notification_id extra, unless the app reports
 * itself locked. Three fixed ids go to dedicated services: streak expiry, reminder setup and daily
 * reports. Any other id goes to ReminderHelper.scheduleReminderAsync, along with the message and
 * interval from the intent.
 */
package com.obvivio.basic.services.jobservices

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.reminder.service.SetUpReminderNotificationService
import com.obvivio.basic.ria_daily_reports.data.services.DailyReportNotificationService
import com.obvivio.basic.streaks.StreakExpiryNotificationService

import app.reminder.ReminderHelper

import app.featureflags2.FeatureFlagPreferences

import applock.AppStatusHolder

import viewutils.TextUtils2

class ReminderAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        IxtevoLogger.debug("reminder", "onReceiveTriggered for alarm receiver")

        // Skip processing while the app is locked
        val appLockStatus = AppStatusHolder.getInstance(context).lockStatus
        // A null lock status counts as unlocked, so processing continues.
        if (appLockStatus != null && appLockStatus.isLocked) {
            return
        }

        val notificationMessage = intent.getStringExtra("message")
        // A missing id reads as 0 and a missing interval as -1; id 0 then falls through to the
        // else branch.
        val notificationId = intent.getIntExtra("notification_id", 0)
        val interval = intent.getLongExtra("interval", -1L)

        when (notificationId) {

            8787 -> {
                StreakExpiryNotificationService.schedule(context, notificationId, interval)
            }

            827479 -> {
                // Unlike ids 8787 and 3636, which are always forwarded, this id is dropped while
                // the reminders flag is off.
                if (FeatureFlagPreferences.instance.reminders) {
                    SetUpReminderNotificationService.enqueue(context)
                }
            }

            3636 -> {
                DailyReportNotificationService.enqueue(
                    context,
                    notificationId,
                    interval
                )
            }
            else -> {
                // Reminders with a category are skipped while the reminders flag is off
                if (TextUtils2.isNotEmpty(ReminderHelper.getReminderCategory(notificationId)) &&
                    !FeatureFlagPreferences.instance.reminders) {
                    return
                }
                // Reminders whose category is empty are scheduled even while the reminders flag is
                // off; for example, a categorised id with the flag off returns early.
                ReminderHelper.scheduleReminderAsync(
                    notificationMessage,
                    notificationId,
                    interval
                )
            }
        }

    }
}
