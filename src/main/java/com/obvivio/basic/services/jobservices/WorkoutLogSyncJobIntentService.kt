/*
 * Queues a workout-log sync and, when the work runs, calls WorkoutLogSyncIntentService.syncNow
 * with the forceSync flag taken from the intent. enqueueSync, enqueueWork and startSync all
 * forward unchanged to enqueue, which writes a debug log line, sets the extra and submits the work
 * under job id 111008.
 */
package com.obvivio.basic.services.jobservices

import android.content.Context
import android.content.Intent

import androidx.core.app.HmeSafeJobIntentService

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.services.WorkoutLogSyncIntentService

class WorkoutLogSyncJobIntentService : HmeSafeJobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // Null extras or a missing key both give false, so the sync is not forced.
        val forceSync = intent.extras?.getBoolean(
            "forceSync",
            false
        ) ?: false
        WorkoutLogSyncIntentService.syncNow(this, forceSync)
    }

    companion object {

        @JvmStatic
        fun enqueue(context: Context, forceSync: Boolean) {
            IxtevoLogger.debug("debug-wosync", "enqueue workout log sync")
            val intent = Intent(context, WorkoutLogSyncJobIntentService::class.java)
            intent.putExtra("forceSync", forceSync)
            HmeSafeJobIntentService.enqueueWorkSafe(
                context,
                WorkoutLogSyncJobIntentService::class.java,
                111008,
                intent
            )
        }

        /** The same as enqueue, under the names the dashboard, the trackers and WorkoutUtils use. */
        @JvmStatic
        fun enqueueSync(context: Context, forceSync: Boolean) = enqueue(context, forceSync)

        /**
         * Alias forwarding its arguments unchanged to enqueue.
         */
        @JvmStatic
        fun enqueueWork(context: Context, forceSync: Boolean) = enqueue(context, forceSync)

        /**
         * Alias forwarding its arguments unchanged to enqueue.
         */
        @JvmStatic
        fun startSync(context: Context, forceSync: Boolean) = enqueue(context, forceSync)

    }

}
