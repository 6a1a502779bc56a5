/*
 * Runs DailyReportNotifier's work as a wake-lock-held background job, catching any exception and
 * sending it to CrashReporter so a failure ends the job quietly. The enqueue function builds the
 * intent carrying a notification id and interval and submits it under one fixed job id.
 */
package com.obvivio.basic.ria_daily_reports.data.services

import android.content.Context
import android.content.Intent
import androidx.core.app.HmeSafeJobIntentService
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.helpers.WakeLockJobIntentService

class DailyReportNotificationService : WakeLockJobIntentService() {
    private val reportSyncer = DailyReportNotifier()

    override fun doWork(intent: Intent) {
        try {
            reportSyncer.run()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    companion object {
        /**
         * Every enqueue uses this id, so all requests share one job queue for this service.
         */
        private const val NOTIFICATION_JOB_ID = 116846

        fun enqueue(context: Context, notificationId: Int, interval: Long) {
            val intent: Intent = Intent(context, DailyReportNotificationService::class.java).apply {
                putExtra("notification_id", notificationId)
                putExtra("interval", interval)
            }
            HmeSafeJobIntentService.enqueueWorkSafe(context, DailyReportNotificationService::class.java, NOTIFICATION_JOB_ID, intent)
        }
    }
}
