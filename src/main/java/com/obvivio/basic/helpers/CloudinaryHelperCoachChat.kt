/*
 * Tracks coach-chat video uploads through the Cloudinary upload callback, showing one progress
 * notification per request and, when an upload ends, either sending the chat's video message or
 * marking its row as failed. startVideoUpload asks CloudinaryUtils to start the upload and files
 * the message details under the returned request id, alongside a per-expert count and a
 * pending-row entry. The callbacks then find that state by request id: onStart and onProgress draw
 * the notification, and onSuccess, onError and onReschedule cancel it, settle the message and
 * release the counters. Callbacks reach this instance only between registerUploadCallback and
 * unregisterUploadCallback.
 */
package com.obvivio.basic.helpers

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.cloudinary.android.callback.ErrorInfo
import com.cloudinary.android.callback.UploadCallback
import com.cloudinary.android.MediaManager
import com.obvivio.base.utils.BaseAlertManager
import com.obvivio.base.utils.BaseIntentUtils
import com.obvivio.base.utils.BaseNotificationUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.adapters.DashboardTabConstants
import com.obvivio.basic.utils.ExpertMessageUtils
import com.obvivio.basic.utils.FileUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.cloudinary.CloudinaryUtils
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

class CloudinaryHelperCoachChat(private val context: Context) : UploadCallback {

    /**
     * Notification ids start just above 8100, because incrementAndGet returns 8101 first, and each
     * request gets its own id so concurrent uploads show separate notifications; the same id is
     * also handed to the pending-intent builder.
     */
    private val notificationIdCounter = AtomicInteger(8100)
    /**
     * Entries are added on start or first progress and removed only when cancelNotification finds
     * them.
     */
    private val notificationIdsByRequest = mutableMapOf<String, Int>()
    /**
     * Assigned in onStart; if progress arrives before any onStart, this is still null and the
     * safe-call notify shows nothing.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Counts tracked uploads per expert username, incremented on start and decremented on release,
     * never below zero.
     */
    private val expertUploadCounts = mutableMapOf<String, Int>()

    private val uploadDataByRequest = HashMap<String, VideoUploadData>()

    /**
     * A list rather than a set, so the same row can be added twice, and each release removes only
     * one occurrence.
     */
    private val pendingRowIds = mutableListOf<Long>()

    /**
     * Mutable holder filled in startVideoUpload and read back by request id in the success and
     * failure paths.
     */
    class VideoUploadData {
        var videoUri: Uri? = null
        var rowId: Long? = null
        var expertUserName: String? = null
        var sentTime: String? = null
        var fileSize: Long? = null
    }

    // Upload started: shows an ongoing upload notification
    override fun onStart(requestId: String?) {
        val id = requestId ?: return
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The increment is atomic, so ids stay distinct even if callbacks run on different
        // threads.
        val notificationId = notificationIdCounter.incrementAndGet()
        notificationIdsByRequest[id] = notificationId

        val builder = createNotificationBuilder("cloudinary.action_progress", notificationId)
            .setContentTitle(context.getString(R.string.uploading_file))

        notificationManager?.notify(notificationId, builder.build())
    }

    // Upload progress: updates the upload notification
    override fun onProgress(requestId: String?, bytes: Long, totalBytes: Long) {
        val id = requestId ?: return
        // Progress for a request with no recorded id, for example when onStart was missed, still
        // gets a fresh id so updates land on one notification.
        var notificationId = notificationIdsByRequest[id]
        if (notificationId == null) {
            notificationId = notificationIdCounter.incrementAndGet()
            notificationIdsByRequest[id] = notificationId
        }

        val builder = buildProgressNotification(notificationId, totalBytes, bytes)
        notificationManager?.notify(notificationId, builder.build())
    }

    // Upload finished: sends the video message once the public URL is known
    override fun onSuccess(requestId: String?, resultData: MutableMap<Any?, Any?>?) {
        val id = requestId ?: return
        val data = resultData ?: return
        // The notification is cleared before the outcome is decided; a null result map returns
        // earlier and leaves it showing.
        cancelNotification(id)

        // A missing or non-string public_id sends the upload down the failure path below.
        val finalPublicId = data["public_id"] as? String
        val uploadData = uploadDataByRequest[id]

        // The message is sent only when both the public id and the derived public URL exist;
        // otherwise control falls through to markUploadFailed.
        if (finalPublicId != null) {
            val publicVideoUrl = CloudinaryUtils.getPublicVideoUrl(finalPublicId)
            if (publicVideoUrl != null) {
                sendUploadedVideoMessage(id, publicVideoUrl, finalPublicId)
                releaseUploadState(uploadData)
                return
            }
        }

        markUploadFailed(id)
        releaseUploadState(uploadData)
    }

    // Upload error: marks the message as failed
    override fun onError(requestId: String?, error: ErrorInfo?) {
        val id = requestId ?: return
        cancelNotification(id)
        markUploadFailed(id)
        // Logged even when error is null, in which case the message reads "null, null".
        ErrorLogger.logException(Exception("Cloudinary error: ${error?.code}, ${error?.description}"))
        error?.let {
            BaseAlertManager.sendAlert("CloudinaryUploadError", it.code.toString(), it.description)
        }
        releaseUploadState(uploadDataByRequest[id])
    }

    // Upload rescheduled: cancels the request and marks the message as failed
    override fun onReschedule(requestId: String?, error: ErrorInfo?) {
        val id = requestId ?: return
        cancelNotification(id)
        // Rather than waiting for a rescheduled attempt, the request is cancelled and the message
        // is treated as failed right away.
        MediaManager.get().cancelRequest(id)
        markUploadFailed(id)
        ErrorLogger.logException(Exception("Cloudinary onReschedule: ${error?.code}, ${error?.description}"))
        error?.let {
            BaseAlertManager.sendAlert("CloudinaryUploadError", it.code.toString(), it.description)
        }
        releaseUploadState(uploadDataByRequest[id])
    }

    private fun buildProgressNotification(
        notificationId: Int,
        totalBytes: Long,
        bytes: Long
    ): NotificationCompat.Builder {

        val builder = createNotificationBuilder("cloudinary.action_progress", notificationId)
            .setContentTitle(context.getString(R.string.uploading_file))

        // Example: 5,242,880 of 20,971,520 bytes gives progress 0.25, a bar at 250 of 1000, and
        // text "25% (5 MB)"; the 1000-step bar moves more finely than the whole-percent text.
        if (totalBytes > 0) {
            // Determinate progress
            val progress = bytes.toDouble() / totalBytes
            val progressInt = (progress * 1000).roundToInt()
            builder.setProgress(1000, progressInt, false)

            val percentInt = (progress * 100).toInt()
            // Integer division truncates, so anything under 1 MB shows as 0 MB.
            val megaBytes = bytes / (1024 * 1024)
            val content = String.format("%d%% (%d MB)", percentInt, megaBytes)
            builder.setContentText(content)
        } else {
            // Indeterminate progress
            builder.setProgress(1000, 1000, true)
            // With an unknown or zero total, the bar is indeterminate and only the uploaded
            // megabytes are shown.
            val megaBytes = bytes / (1024 * 1024)
            val content = String.format("%d MB", megaBytes)
            builder.setContentText(content)
        }

        return builder
    }

    private fun createNotificationBuilder(action: String, notificationId: Int): NotificationCompat.Builder {
        val smallIconId = BaseNotificationUtils.getNotificationSmallIcon(context)
        val intent = createDashboardIntent().setAction(action)

        val pendingIntent = BaseIntentUtils.getPendingIntentWithDashboardBaseIntent(
            context,
            notificationId,
            intent
        )

        // Ongoing keeps the notification from being swiped away during the upload, and
        // only-alert-once stops each progress update from alerting again.
        return NotificationCompat.Builder(context, "misc")
            .setSmallIcon(smallIconId)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setAutoCancel(true)
    }

    /**
     * Failures while cancelling are logged rather than thrown, so the callbacks still go on to
     * settle the message.
     */
    private fun cancelNotification(requestId: String) {
        try {
            val notificationId = notificationIdsByRequest[requestId]
            if (notificationId != null) {
                notificationManager?.cancel(notificationId)
                notificationIdsByRequest.remove(requestId)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    private fun createDashboardIntent(): Intent {
        // The tab title at index 1 is resolved to a string and used to open that dashboard tab
        // when the notification is tapped.
        val dietTab = context.getString(DashboardTabConstants.TITLE_RES_IDS[1])
        return PremiumAppUtils.getDashboardIntentToOpenTab(context, dietTab).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }


    // ---------------------------------------------------------
    // Upload helpers
    // ---------------------------------------------------------

    private fun incrementExpertCount(expertUserName: String) {
        val current = expertUploadCounts[expertUserName] ?: 0
        expertUploadCounts[expertUserName] = current + 1
    }

    private fun decrementExpertCount(expertUserName: String?) {
        expertUserName ?: return
        // A missing count defaults to 1, so it is stored as 0, and the floor keeps counts from
        // going negative.
        val current = expertUploadCounts[expertUserName] ?: 1
        expertUploadCounts[expertUserName] = maxOf(current - 1, 0)
    }

    private fun removePendingRow(rowId: Long?) {
        // A null row id becomes -1L; removing a value that is not in the list changes nothing.
        val id = rowId ?: -1L
        pendingRowIds.remove(id)
    }

    /**
     * Called with null when no data was stored for the request, in which case both steps do
     * nothing.
     */
    private fun releaseUploadState(videoUploadData: VideoUploadData?) {
        removePendingRow(videoUploadData?.rowId)
        decrementExpertCount(videoUploadData?.expertUserName)
    }

    /**
     * Updates the message row's file status with the fixed values used for a failed video; nothing
     * happens when the request or its row id is unknown.
     */
    private fun markUploadFailed(requestId: String) {
        uploadDataByRequest[requestId]?.let {
            it.rowId?.let { rowid ->
                ExpertMessageUtils.updateFileStatus(
                    context,
                    3,
                    rowid,
                    -1,
                    "video"
                )
            }
        }
    }

    /**
     * Sends only when both the row id and the file size are known; a null file size marks the row
     * failed instead, and a missing row id or data does nothing.
     */
    private fun sendUploadedVideoMessage(requestId: String, finalUrl: String, publicId: String) {
        uploadDataByRequest[requestId]?.let {
            it.rowId?.let { rowid ->
                it.fileSize?.let { fileSize ->
                    ExpertMessageUtils.sendVideoMessage(
                        context,
                        rowid,
                        it.expertUserName,
                        finalUrl,
                        publicId,
                        it.sentTime,
                        fileSize
                    )
                } ?: markUploadFailed(requestId)
            }
        }
    }

    /**
     * Needs a profile user id of at least 1 and a non-null request id; otherwise an error toast is
     * shown and nothing is tracked.
     */
    fun startVideoUpload(messageUri: Uri, expertId: Int, expertUserName: String, rowId: Long, sentTime: String) {
        val userObject = ObvivioApp.getInstance().getProfile()
        val userId = userObject.getUserId()

        if (userId < 1) {
            ObvivioUtils.showErrorToast()
            return
        }

        val requestId = CloudinaryUtils.uploadVideoToCloudinaryCoachChat(messageUri, expertId.toString(), userId.toString())

        if (requestId == null) {
            ObvivioUtils.showErrorToast()
            return
        }

        val videoUploadData = VideoUploadData().apply {
            this.videoUri = messageUri
            this.rowId = rowId
            this.expertUserName = expertUserName
            this.sentTime = sentTime
            // The size may be null, which later makes a successful upload fail in
            // sendUploadedVideoMessage.
            this.fileSize = FileUtils.fetchFileSizeFromUri(context, messageUri)
        }

        uploadDataByRequest[requestId] = videoUploadData
        incrementExpertCount(expertUserName)
        pendingRowIds.add(rowId)
    }

    /**
     * True from startVideoUpload until a success, error or reschedule releases the row.
     */
    fun isRowPending(rowId: Long): Boolean {
        return pendingRowIds.contains(rowId)
    }

    /**
     * Registration happens only once CloudinaryUtils reports initialisation; any exception is
     * logged, not thrown.
     */
    fun registerUploadCallback() {
        try {
            if(CloudinaryUtils.isInitialized())
                MediaManager.get().registerCallback(this)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun unregisterUploadCallback() {
        try {
            if(CloudinaryUtils.isInitialized())
                MediaManager.get().unregisterCallback(this)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
