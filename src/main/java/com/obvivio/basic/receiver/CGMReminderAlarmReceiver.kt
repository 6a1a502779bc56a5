package com.obvivio.basic.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cgm.repo.CgmReminderAlarm
import app.prefs.AppPreferences
import org.koin.java.KoinJavaComponent

/**
 * Receives the CGM scan reminder alarms that CgmReminderAlarm schedules and hands the alarm's
 * action to it, which decides whether the reminder is shown.
 */
class CGMReminderAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val cgmPreference = KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java)
        CgmReminderAlarm.handleReceivedAction(context, cgmPreference, intent.action.orEmpty())
    }
}
