package com.obvivio.integrations.data.work

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

/**
 * A background sync of passively tracked data. When the work is expedited it runs as a data-sync
 * foreground job under the subclass's notification.
 */
abstract class BasePassiveTrackingWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    abstract fun createNotification(): Notification

    abstract suspend fun performWork(): Result

    override suspend fun doWork(): Result = performWork()

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, createNotification())
        }
    }

    companion object {
        /** The id the passive tracking foreground service shows its notification under. */
        const val NOTIFICATION_ID = 50001235
    }
}
