package logging2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obvivio.basic.R
import com.obvivio.base.logger.LoggerConfig
import com.obvivio.base.logger.RollingLogUploadWorker
import com.obvivio.base.logger.RollingLogZipWorker
import com.obvivio.base.utils.CrashReporter

/**
 * Class responsible for scheduling log zipping and uploading tasks using WorkManager.
 *
 * @property context The application context.
 * @property workManager The WorkManager instance for scheduling tasks.
 * @property rollingLogConfig The configuration for rolling logs.
 */
class RollingLogScheduler(
    private val context: Context,
    private val workManager: WorkManager,
    private val rollingLogConfig: LoggerConfig
) {
    /**
     * This is used only to create the notification channel on API 26 and above.
     */
    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        private const val TAG_ZIP_LOGS = "ZIP_LOGS"
        private const val TAG_UPLOAD_LOGS = "UPLOAD_LOGS"
        private const val NOTIFICATION_CHANNEL_ID = "rolling_log"
    }

    /**
     * Checks if there are any active work information items.
     *
     * @param workInfos The list of work information items to check.
     * @return `true` if there are active work informations (either running or enqueued), `false` otherwise.
     */
    private fun hasActiveWork(workInfos: List<WorkInfo>?): Boolean {
        // A null list counts as no active work.
        return workInfos?.any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED } == true
    }

    /**
     * Checks if there are any running or enqueued log work tasks.
     *
     * @return `true` if there are running or enqueued log work tasks, `false` otherwise.
     */
    fun isWorkRunning(): Boolean {
        // Zip and upload are tracked by separate tags, so work in either step counts as running.
        val zipFuture =
            workManager.getWorkInfosByTag(TAG_ZIP_LOGS)
        val uploadFuture =
            workManager.getWorkInfosByTag(TAG_UPLOAD_LOGS)
        return try {
            // get() blocks the calling thread until WorkManager has answered both queries.
            hasActiveWork(zipFuture.get()) || hasActiveWork(uploadFuture.get())
        } catch (e: Exception) {
            CrashReporter.logException(e)
            // If the query fails, the method reports no running work.
            false
        }
    }

    /**
     * Creates input data for the zip worker.
     *
     * @param directory The directory path to be zipped.
     * @return A [Data] object containing the zip file directory.
     */
    private fun createZipInputData(directory: String): Data {
        val builder = Data.Builder()
        // This passes the directory name from the config as given, not an absolute path.
        builder.putString("ZIP_FILE_DIRECTORY", directory)
        return builder.build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. Creating a channel that already exists
        // leaves it in place.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.rolling_log_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Enqueues a sequential work request to zip and upload logs.
     */
    fun enqueueLogWork() {
        createNotificationChannel()
        val zipWorkRequest =
            OneTimeWorkRequest.Builder(RollingLogZipWorker::class.java).addTag(TAG_ZIP_LOGS)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(createZipInputData(rollingLogConfig.zipDirectoryName)).build()

        val uploadWorkRequest =
            OneTimeWorkRequest.Builder(RollingLogUploadWorker::class.java).addTag(TAG_UPLOAD_LOGS)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()

        // Under the unique name, KEEP ignores this call while an earlier chain is still pending or
        // running. Upload starts only after the zip work succeeds.
        workManager.beginUniqueWork(
            "ROLLING_LOG", // Unique name for the chained work
            ExistingWorkPolicy.KEEP, // Keep the existing work if it is already scheduled
            zipWorkRequest
        ).then(uploadWorkRequest).enqueue()
    }
}
