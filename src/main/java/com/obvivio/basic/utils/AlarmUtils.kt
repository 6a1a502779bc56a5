package com.obvivio.basic.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder_v2.ReminderV2AlarmReceiver

/**
 * Alarm helpers shared by the reminder schedulers, the CGM reminders and the card handlers.
 */

/**
 * Sets a wake-up alarm that also fires in doze. An exact alarm is used only when asked for and,
 * from Android S, only when the app may schedule exact alarms; otherwise the inexact form.
 */
@JvmOverloads
fun setAlarm(alarmManager: AlarmManager, timeInMillis: Long, pendingIntent: PendingIntent, exact: Boolean = false) {
    val canBeExact = exact && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())
    if (canBeExact) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
    } else {
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
    }
}

/**
 * Cancels the alarm of this pending intent, and the pending intent itself, so that a no-create
 * lookup for the notification id no longer finds it.
 */
fun AlarmManager.cancelAlarm(notificationId: Int, pendingIntent: PendingIntent) {
    cancel(pendingIntent)
    pendingIntent.cancel()
}

/**
 * Tells whether a reminder alarm with this notification id (its request code) is pending for
 * ReminderV2AlarmReceiver. The no-create lookup registers nothing.
 */
fun Context.isAlarmActive(notificationId: Int): Boolean {
    val intent = Intent(this, ReminderV2AlarmReceiver::class.java)
    return PendingIntent.getBroadcast(
        this,
        notificationId,
        intent,
        DeepLinkUtils.getImmutableNoCreatePendingIntentFlag()
    ) != null
}

/**
 * Schedules the reminder alarms again from the stored reminder configuration; resetNudge resets
 * the nudge reminders as well. Already scheduled reminders are kept.
 */
fun setReminderAlarm(resetNudge: Boolean) {
    ReminderUtils.refreshReminders(BaseApplication.getContext(), resetNudge, true)
}
