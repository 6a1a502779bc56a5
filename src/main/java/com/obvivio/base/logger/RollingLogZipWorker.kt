/*
 * A WorkManager coroutine worker that reports where a rolling-log zip file lives. doWork reads the
 * directory from its input data, asks the shared RollingLogger for the zip file name, and returns
 * the joined path as output data. It fails when either part is empty or an exception is thrown.
 * getForegroundInfo supplies the ongoing notification used when the work runs in the foreground.
 */
package com.obvivio.base.logger

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import java.io.File

@RequiresApi(Build.VERSION_CODES.M)
class RollingLogZipWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            val zipDirectory = inputData.getString("ZIP_FILE_DIRECTORY")
            val zipFileName: String =
                RollingLogger.getOrCreateLogger(context).getZipFileName()

            // Both parts must be non-empty; e.g. directory "/x" and name "a.zip" give "/x/a.zip"
            // as ZIP_FILE_PATH.
            if (zipFileName.isNotEmpty() && !zipDirectory.isNullOrEmpty()) {
                val outputData = workDataOf(
                    "ZIP_FILE_PATH" to zipDirectory + File.separator + zipFileName
                )
                return Result.success(outputData)
            }
            return Result.failure()
        } catch (e: Exception) {
            // Exceptions are reported to CrashReporter and become a failure result rather than
            // propagating to WorkManager.
            CrashReporter.logException(Exception("Exception while zipping logs", e))
            return Result.failure()
        }
    }


    override suspend fun getForegroundInfo(): ForegroundInfo {
        val title = applicationContext.getString(R.string.rollingLogNotificationTitle)
        val notification = NotificationCompat.Builder(applicationContext, "rolling_log")
            .setContentTitle(title)
            .setTicker(title)
            .setSmallIcon(R.drawable.notificationSmallIcon)
            .setOngoing(true)
            .setAutoCancel(true)
            .build()
        // The form with a data-sync foreground service type is used only on API 29 (Q) and above;
        // older releases get the two-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(2023021, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(2023021, notification)
        }
    }
}
