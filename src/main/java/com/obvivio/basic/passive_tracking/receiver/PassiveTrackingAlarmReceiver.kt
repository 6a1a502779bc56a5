/*
 * Handles the passive tracking alarm broadcast by starting the tracking foreground service.
 * onReceive returns early when PassiveTrackingFgService.shouldStart is false; otherwise it records
 * the trigger time and hands the start to context.runOnIdle. Any throwable from starting the
 * service is sent to the crash reporter instead of escaping the receiver.
 */
package com.obvivio.basic.passive_tracking.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.utils.runOnIdle
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.passive_tracking.PassiveTracking
import com.obvivio.basic.passive_tracking.service.PassiveTrackingFgService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Receiver triggered by the passive tracking alarm.
 */
@StabilityInferred(parameters = 0)
class PassiveTrackingAlarmReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        IxtevoLogger.debug("debug-passive-tracking", "PassiveTrackingAlarmReceiver: onReceive")
        if (!PassiveTrackingFgService.shouldStart) {
            IxtevoLogger.debug("debug-passive-tracking", "PassiveTracking skipped")
            return
        }

        // The trigger time is recorded before the start is tried, so it is kept even if starting
        // fails.
        PassiveTrackingFgService.recordTriggerTime()
        context.runOnIdle {
            startPassiveTracking(context)
        }
    }

    private fun startPassiveTracking(context: Context) {
        try {
            PassiveTrackingFgService.startService(context)
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable)
        }

        // The alarm check runs even when the service start threw, and GlobalScope lets it outlive
        // this call.
        GlobalScope.launch(Dispatchers.IO) {
            PassiveTracking.checkAlarm(context)
        }
    }
}
