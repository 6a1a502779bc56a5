/*
 * WorkManager worker that uploads a rolling-log zip from the app's files directory to Firebase
 * Storage, then asks the rolling logger to clean up. doWork reads the relative path from input
 * data. uploadZipFile bridges the Firebase task chain into a suspend call: the upload is continued
 * into a download-URL request, and the success and failure listeners resume the coroutine with a
 * WorkManager result. Exceptions are reported and become failure results, so the worker never
 * requests a retry. getForegroundInfo supplies an ongoing notification for running as foreground
 * work.
 */
package com.obvivio.base.logger

import android.content.Context
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Callers must only enqueue this worker on API 23 or higher.
 */
@RequiresApi(Build.VERSION_CODES.M)
class RollingLogUploadWorker(
        private val context: Context,
        workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            // A missing path fails at once, before the cleanup step runs.
            val zipPathName = inputData.getString("ZIP_FILE_PATH") ?: return Result.failure()

            val result: Result = try {
                // The stored path is relative to filesDir, for example "logs.zip" resolves to
                // filesDir/logs.zip.
                val fileUri = Uri.fromFile(File(context.filesDir, zipPathName))
                uploadZipFile(fileUri)
            } catch (e: Exception) {
                CrashReporter.reportException(Exception("RollingLogUploadWorker upload exception", e))
                Result.failure()
            }
            // Always cleanup, even if the upload failed.
            RollingLogger.getOrCreateLogger(context).cleanup()

            return result
        } catch (e: Exception) {
            CrashReporter.reportException(Exception("Exception while uploading logs", e))
            return Result.failure()
        }
    }

    /**
     * Uploads the generated zip file to the bucket with path "RollingLogZip"
     *
     * @param fileUri uri of the generated zip file.
     * @return success once the download url is fetched, failure otherwise.
     */
    private suspend fun uploadZipFile(fileUri: Uri): Result {
        // The coroutine resumes from the success or failure listener; a missing last path segment
        // resumes with failure before any upload starts.
        return suspendCancellableCoroutine { callback ->
            val fileName = fileUri.lastPathSegment
                ?: return@suspendCancellableCoroutine callback.resume(Result.failure())
            // Dev builds use the default Firebase app's bucket; other builds use the app
            // registered as "secondary" with the bucket URL from the storage config. Both store
            // under RollingLogZip/ with the zip's file name.
            val storage = if (AppUtils2.isDevApk())
                FirebaseStorage.getInstance().reference.child("RollingLogZip/$fileName")
            else
                FirebaseStorage.getInstance(FirebaseApp.getInstance("secondary"), BaseApplication.getInstance().getStorageConfig().bucketUrl).reference.child("RollingLogZip/$fileName")

            AppLogger.debug("RollingLogUploadWorker", "uploadZipFile:dst:${storage}")

            val uploadTask = storage.putFile(fileUri)

            uploadTask.continueWithTask(UploadTaskContinuation(storage)).addOnSuccessListener(UploadSuccessCallback(callback)).addOnFailureListener(UploadFailureListener(callback))?: run {
                callback.resume(Result.failure())
            }
        }
    }

    /**
     * Runs after the upload: it rethrows the upload's failure, or starts fetching the download
     * URL, so the final success fires only once that URL is fetched.
     */
    private class UploadTaskContinuation(
        private val reference: StorageReference,
    ) : Continuation<UploadTask.TaskSnapshot, Task<Uri>>{
        override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
            if (!task.isSuccessful) {
                // Throwing inside a continuation makes the returned task fail, which routes to
                // UploadFailureListener.
                throw task.exception ?: Exception("Error while uploading rolling log")
            }
            AppLogger.debug("RollingLogUploadWorker", "uploadZipFile: upload success")
            return reference.downloadUrl
        }
    }

    /**
     * Resumes with success; the download URL is only logged, not passed on.
     */
    private class UploadSuccessCallback(
        private val callback: CancellableContinuation<Result>
    ) : (Uri) -> Unit{
        override fun invoke(uri: Uri) {
            AppLogger.debug("RollingLogUploadWorker", "uploadZipFile: success downloadUri  $uri")
            callback.resume(Result.success())
        }
    }

    /**
     * A failure from either the upload or the URL fetch resumes with a failure result rather than
     * throwing, so doWork still reaches cleanup.
     */
    private class UploadFailureListener(
        private val callback: CancellableContinuation<Result>
    ) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            AppLogger.debug("RollingLogUploadWorker", "uploadZipFile:onFailure" , exception )
            callback.resume(Result.failure())
        }
    }

    /**
     * Posts to the "rolling_log" channel, which is not created here.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val title = applicationContext.getString(R.string.rolling_log_upload_title)

        val notification = NotificationCompat.Builder(applicationContext, "rolling_log")
                .setContentTitle(title)
                .setTicker(title)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setOngoing(true)
                .setAutoCancel(true)
                .build()

        // From Android 10 a foreground service type, data sync, is passed; earlier versions take
        // only the id and notification. Both branches use the same id.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ForegroundInfo(2023022, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(2023022, notification)
        }
    }
}
