/*
 * Queues a weight-log sync and runs it through WeightTrackerUtils.runSync with a fresh uploader
 * and syncer. The forceSync and show_notification intent extras carry the caller's choices into
 * the work. While work is handled, the shared WeightLogSyncIntentService.syncRunning flag is set;
 * onDestroy clears it when the service ends.
 */
package com.obvivio.basic.services.jobservices

import android.content.Context
import android.content.Intent

import androidx.core.app.HmeSafeJobIntentService

import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.services.WeightLogSyncIntentService
import com.obvivio.basic.services.WeightLogUploader
import com.obvivio.basic.services.WeightLogSyncer
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils

class WeightLogSyncJobIntentService : HmeSafeJobIntentService() {

    override fun onDestroy() {
        super.onDestroy()
        // Clearing happens here rather than after runSync, so the flag also resets after the early
        // return in onHandleWork.
        WeightLogSyncIntentService.syncRunning = false
    }

    override fun onHandleWork(intent: Intent) {
        val uploader = WeightLogUploader(contentResolver)
        val syncer = WeightLogSyncer(applicationContext, contentResolver)

        // The flag is set before the runService check, so it stays true after an early return
        // until onDestroy runs.
        WeightLogSyncIntentService.syncRunning = true

        if (!AppUtils2.runService()) {
            return
        }

        // A missing extra reads as false, so intents built without enqueue neither force the sync
        // nor show a notification.
        WeightTrackerUtils.runSync(
            uploader, syncer,
            intent.getBooleanExtra("forceSync", false),
            intent.getBooleanExtra("show_notification", false)
        )
    }

    companion object {

        fun enqueue(context: Context, forceSync: Boolean, showNotification: Boolean) {
            val intent = Intent(context, WeightLogSyncJobIntentService::class.java)
            intent.putExtra("forceSync", forceSync)
            intent.putExtra("show_notification", showNotification)
            // Job id 111007 is this class's fixed id for every queued request.
            HmeSafeJobIntentService.enqueueWorkSafe(
                context,
                WeightLogSyncJobIntentService::class.java,
                111007,
                intent
            )
        }

        /** The same as enqueue, under the names the dashboard and the apps-and-devices screens use. */
        fun enqueueSync(context: Context, forceSync: Boolean, showNotification: Boolean) =
            enqueue(context, forceSync, showNotification)

        /**
         * Another alias that forwards its arguments unchanged to enqueue.
         */
        fun syncWeightLogs(context: Context, forceSync: Boolean, showNotification: Boolean) =
            enqueue(context, forceSync, showNotification)

    }
}
