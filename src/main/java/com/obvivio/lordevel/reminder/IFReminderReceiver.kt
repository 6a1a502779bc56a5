/*
 * Every broadcast is gated on sign-in, app lock and reminder enablement before anything is shown
 * or scheduled. System time, boot and update events only re-arm the reminders, while alarm
 * broadcasts with a notification id show that notification and then re-arm.
 */
package com.obvivio.lordevel.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import intermittent.fasting.alarm.IFAlarmUtils
import app.featureflags2.FeatureFlagPreferences
import fasting.FastingPreferences
import applock.AppStatusHolder

private const val TAG = "IF-reminder-debug"
/**
 * Must equal the sticky id in IFNotificationUtils so the receiver's disable check and refresh flag
 * match the sticky path there.
 */
private const val STICKY_NOTIFICATION_ID = 500007

/**
 * Handles intermittent fasting reminder broadcasts: shows the reminder notification for the
 * received notification id, or refreshes the reminders after boot, update or time changes.
 */
class IFReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Throws if the application has no preferences object, before any of the checks below.
        val accountManager = BaseApplication.getInstance().appPreferences()!!
        val isSignedIn = accountManager.isSignedIn
        if (!isSignedIn) return

        val appStatus = AppStatusHolder.getInstance(context).appLockStatus
        if (appStatus?.isLocked == true) return

        IxtevoLogger.debugLog(TAG, "onReceive")

        // System broadcasts carry no such extra, so they get -1 and can only take the refresh
        // branch below.
        val notificationId = intent.getIntExtra("notification_id", -1)
        IxtevoLogger.debugLog(TAG, "notificationId : $notificationId")

        val pref = FastingPreferences(context)
        val featureFlagPrefs = FeatureFlagPreferences.getInstance()

        // Either the saved reminder setting or the feature flag keeps reminders on; only when both
        // are off are all reminders cancelled.
        val isReminderEnabled = IFReminderUtils.isEnabled(pref) || featureFlagPrefs.valtaRiaEnabled
        if (!isReminderEnabled) {
            IFReminderUtils.cancelReminders()
            return
        }

        // When the sticky reminder is turned off, its alarm and any posted sticky notification are
        // both removed so neither reappears.
        if (notificationId == STICKY_NOTIFICATION_ID &&
            !pref.isSolroNexEnabled()
        ) {
            IFAlarmUtils.cancelReminderAlarm(context, STICKY_NOTIFICATION_ID)
            IFNotificationUtils.cancelNotification(context, STICKY_NOTIFICATION_ID)
            IxtevoLogger.debugLog(TAG, "Sticky notification disabled : $notificationId")
            return
        }

        val action = intent.action
        // Compared ignoring case; these actions refresh with true, the same value passed after
        // showing the sticky notification.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action, true) ||
            Intent.ACTION_TIMEZONE_CHANGED.equals(action, true) ||
            Intent.ACTION_MY_PACKAGE_REPLACED.equals(action, true) ||
            Intent.ACTION_TIME_CHANGED.equals(action, true)
        ) {
            IxtevoLogger.debugLog(TAG, "Boot, Time Change received")
            IFReminderUtils.refreshReminders(pref, true)
        } else if (notificationId >= 0) {
            IFNotificationUtils.showNotification(context, notificationId)
            IFReminderUtils.refreshReminders(pref, notificationId == STICKY_NOTIFICATION_ID)
        }
    }
}
