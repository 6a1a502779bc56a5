/*
 * Runs the food database update as queued background work, calling
 * DBUpdateFgService.runFoodDbUpdate with the argument 1 from doWork. Callers can queue it directly
 * through enqueue, or through scheduleAutoUpdate, which queues only after a check on the stored
 * last food-database sync timestamp and logs an AutoDBUpdate event first.
 */
package com.obvivio.basic.services.jobservices

import android.content.Context
import android.content.Intent

import androidx.core.app.HmeSafeJobIntentService

import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.helpers.WakeLockJobIntentService
import com.obvivio.basic.services.DBUpdateFgService
import com.obvivio.basic.utils.SyncUtils

class DBUpdateJobIntentService : WakeLockJobIntentService() {
    override fun doWork(intent: Intent) {
        DBUpdateFgService.runFoodDbUpdate(1)
    }

    companion object {

        @JvmStatic
        fun scheduleAutoUpdate(context: Context) {
            // When SyncUtils.checkCanSyncForThriceAWeek rejects the stored timestamp, the call
            // returns without logging or queuing anything.
            if (SyncUtils.checkCanSyncForThriceAWeek(LastSyncPreference.getInstance().foodDbSyncLastTs)) {
                // not in cool down period, proceed.
                EventLogger.logEvent("AutoDBUpdate")
                DBUpdateJobIntentService.enqueue(context)
            }
        }

        @JvmStatic
        fun enqueue(context: Context) {
            // The job id 111002 identifies this class's work; each service in this package passes
            // its own id.
            HmeSafeJobIntentService.enqueueWorkSafe(
                context,
                DBUpdateJobIntentService::class.java,
                111002,
                Intent(
                    context,
                    DBUpdateJobIntentService::class.java
                )
            )
        }
    }
}
