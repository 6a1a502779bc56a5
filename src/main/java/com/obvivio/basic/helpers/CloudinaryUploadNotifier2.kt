/*
 * Tracks chat video uploads to Cloudinary, showing a notification for each one and, when it ends,
 * either sending the video message or marking its row as failed. uploadVideo starts a request and
 * stores its data under the request id, adds the row id to a pending list and raises a per-expert
 * count. The MediaManager callbacks then look that data up by the same id; they reach this object
 * only after registerCallback has registered it. The notification manager is fetched only in
 * onStart, so notifications posted before any start are skipped through safe calls. Success, error
 * and reschedule all finish with releaseUpload, which undoes the pending row and count
 * bookkeeping.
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
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ExpertMessageUtils
import com.obvivio.basic.utils.FileUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.cloudinary.CloudinaryUtils
import app.adapters.StepTextResources as DashboardTabs
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

class CloudinaryUploadNotifier2(private val context: Context) : UploadCallback {

    /**
     * Shared by onStart and onProgress; incrementAndGet hands out 8101 first, then 8102, and so
     * on.
     */
    private val nextNotificationId = AtomicInteger(8100)
    /**
     * Maps a request id to its notification id; cancelNotification removes the entry once the
     * notification is cancelled.
     */
    private val notificationIds: MutableMap<String, Int> = LinkedHashMap()
    /**
     * Filled by uploadVideo and read by every callback to find the row, expert and file size for a
     * request.
     */
    private val uploadsByRequestId = HashMap<String, VideoUploadData>()
    /**
     * A list, so one row id can appear more than once; releaseUpload removes a single occurrence
     * per finished request.
     */
    private val pendingRowIds: MutableList<Long> = ArrayList()
    /**
     * Pending upload count per expert user name, raised in uploadVideo and lowered on every
     * finished request.
     */
    private val pendingCountByExpert: MutableMap<String, Int> = LinkedHashMap()
    /**
     * Null until the first onStart, so earlier notify and cancel calls do nothing.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Per-request data captured when the upload starts and used when the callbacks report its
     * outcome.
     */
    class VideoUploadData {
        var rowId: Long? = null
        var messageUri: Uri? = null
        var expertUserName: String? = null
        var sentTime: String? = null
        /**
         * Stays null if the size could not be read, which makes sendUploadedVideoMessage mark the
         * row failed instead of sending.
         */
        var fileSize: Long? = null
    }

    /**
     * Registration is skipped when Cloudinary is not initialized, and any exception is logged
     * rather than thrown.
     */
    fun registerCallback() {
        try {
            if (CloudinaryUtils.isInitialized()) {
                MediaManager.get().registerCallback(this)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun unregisterCallback() {
        try {
            if (CloudinaryUtils.isInitialized()) {
                MediaManager.get().unregisterCallback(this)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * If there is no logged-in user id or no request id comes back, an error toast is shown and
     * nothing is recorded.
     */
    fun uploadVideo(messageUri: Uri, expertId: Int, expertUserName: String, rowId: Long, sentTime: String) {
        val userId = ObvivioApp.getInstance().profile.userId
        if (userId < 1) {
            ObvivioUtils.showErrorToast()
            return
        }

        val requestId = CloudinaryUtils.uploadVideoToCloudinaryCoachChat(messageUri, expertId.toString(), userId.toString())

        if (requestId == null) {
            ObvivioUtils.showErrorToast()
            return
        }

        val uploadData = VideoUploadData()
        uploadData.messageUri = messageUri
        uploadData.rowId = rowId
        uploadData.expertUserName = expertUserName
        uploadData.sentTime = sentTime
        // The size is read now, before the upload, and later passed with the sent message.
        uploadData.fileSize = FileUtils.fetchFileSizeFromUri(context, messageUri)
        uploadsByRequestId[requestId] = uploadData

        // Increment pending upload count for this expert
        incrementExpertCount(expertUserName)

        // Cache the rowId
        pendingRowIds.add(rowId)
    }

    /**
     * True while an upload for this row has started and not yet reached success, error or
     * reschedule.
     */
    fun containsRowId(rowId: Long): Boolean {
        return pendingRowIds.contains(rowId)
    }

    private fun incrementExpertCount(expertUserName: String) {
        val currentCount = pendingCountByExpert.getOrElse(expertUserName) { 0 }
        pendingCountByExpert[expertUserName] = currentCount + 1
    }

    /**
     * A missing entry defaults to 1, so its first decrement stores 0, and a stored 0 stays 0
     * because results below zero are clamped.
     */
    private fun decrementExpertCount(expertUserName: String?) {
        expertUserName ?: return
        val currentCount = pendingCountByExpert.getOrElse(expertUserName) { 1 }
        pendingCountByExpert[expertUserName] = if (currentCount - 1 < 0) 0 else currentCount - 1
    }

    private fun removeRowId(rowId: Long?) {
        // A null row id becomes -1L, so the remove call takes a Long; if no -1 entry exists the
        // list is unchanged.
        val rowIdToRemove = rowId ?: -1L
        pendingRowIds.remove(rowIdToRemove)
    }

    /**
     * Common last step of onSuccess, onError and onReschedule; a null argument leaves both the
     * list and the counts unchanged.
     */
    private fun releaseUpload(uploadData: VideoUploadData?) {
        removeRowId(uploadData?.rowId)
        decrementExpertCount(uploadData?.expertUserName)
    }

    /**
     * The notification is ongoing yet auto-cancels when tapped, and it opens the dashboard with
     * the given action set on the intent.
     */
    private fun createNotificationBuilder(action: String, notificationId: Int): NotificationCompat.Builder {
        val smallIcon = NotificationUtils2.getNotificationSmallIcon(context)
        val dashboardIntent = createDashboardIntent().setAction(action)
        val pendingIntent = DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(context, notificationId, dashboardIntent)
        val channelId = "misc"

        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setAutoCancel(true)
    }

    private fun createDashboardIntent(): Intent {
        // Opens the tab named by the string at index 1 of tabNameResIds, reusing an existing
        // dashboard activity if one is running.
        val tabs = context.getString(DashboardTabs.tabNameResIds[1])
        val dashboardIntent = PremiumAppUtils.getDashboardIntentToOpenTab(context, tabs)
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        return dashboardIntent
    }

    /**
     * Does nothing if no notification id was recorded for the request; exceptions are logged.
     */
    private fun cancelNotification(requestId: String) {
        try {
            val notificationId = notificationIds[requestId]
            if (notificationId != null) {
                notificationManager?.cancel(notificationId)
                notificationIds.remove(requestId)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Returns without a status update if the request is unknown or has no row id; the row is set
     * to status 3 with -1 and the type "video".
     */
    private fun markUploadFailed(requestId: String) {
        val uploadData = uploadsByRequestId[requestId] ?: return
        val rowId = uploadData.rowId ?: return
        val failed = 3
        val videoType = "video"
        ExpertMessageUtils.updateFileStatus(context, failed, rowId, -1, videoType)
    }

    /**
     * Progress is scaled to 0..1000, for example 5242880 of 20971520 bytes gives 0.25, a bar at
     * 250 and the text "25% (5 MB)"; MB values are whole, truncated by integer division. With no
     * known total the bar is indeterminate.
     */
    private fun buildProgressNotification(notificationId: Int, totalBytes: Long, currentBytes: Long): NotificationCompat.Builder {
        val builder = createNotificationBuilder("cloudinary.action_progress", notificationId)
            .setContentTitle(context.getString(R.string.uploading))

        if (totalBytes > 0) {
            val progress = currentBytes.toDouble() / totalBytes.toDouble()
            builder.setProgress(1000, (progress * 1000).roundToInt(), false)
            val progressPercent = (progress * 100).toInt()
            val currentBytesMb = currentBytes / 1048576
            builder.setContentText(String.format("%d%% (%d MB)", progressPercent, currentBytesMb))
        } else {
            builder.setProgress(1000, 1000, true)
            val currentBytesMb = currentBytes / 1048576
            builder.setContentText(String.format("%d MB", currentBytesMb))
        }
        return builder
    }

    /**
     * Returns without sending if the request is unknown or its row id is null.
     */
    private fun sendUploadedVideoMessage(requestId: String, finalUrl: String, publicId: String) {
        val uploadData = uploadsByRequestId[requestId] ?: return
        val rowId = uploadData.rowId ?: return
        val expertUserName = uploadData.expertUserName
        val sentTime = uploadData.sentTime
        // If the file size could not be read, no message is sent and the row is marked failed.
        // The caller still releases the row afterwards.
        val fileSizeInout = uploadData.fileSize ?: run {
            markUploadFailed(requestId)
            return
        }

        ExpertMessageUtils.sendVideoMessage(context, rowId, expertUserName, finalUrl, publicId, sentTime, fileSizeInout)
    }

    /**
     * Assigns a notification id if onStart did not already record one for this request.
     */
    override fun onProgress(requestId: String?, bytes: Long, totalBytes: Long) {
        requestId ?: return

        var notificationId = notificationIds[requestId]
        if (notificationId == null) {
            notificationId = nextNotificationId.incrementAndGet()
            notificationIds[requestId] = notificationId
        }
        val builder = buildProgressNotification(notificationId, totalBytes, bytes)
        notificationManager?.notify(notificationId, builder.build())
    }

    /**
     * Re-fetches the manager on each start and posts a titled notification with no progress bar
     * yet.
     */
    override fun onStart(requestId: String?) {
        requestId ?: return

        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationId = nextNotificationId.incrementAndGet()
        notificationIds[requestId] = notificationId
        val builder = createNotificationBuilder("cloudinary.action_progress", notificationId)
            .setContentTitle(context.getString(R.string.uploading))
        notificationManager?.notify(notificationId, builder.build())
    }

    /**
     * A null request id or result returns before any cleanup.
     */
    override fun onSuccess(requestId: String?, resultData: Map<Any?, Any?>?) {
        if (requestId == null || resultData == null) return
        cancelNotification(requestId)

        // The cast gives null when public_id is absent or not a String, which sends the request
        // down the failure path.
        val publicId = resultData["public_id"] as? String
        val uploadData = uploadsByRequestId[requestId]

        // The message is sent only if both the public id and its video URL exist; otherwise the
        // row is marked failed, and releaseUpload runs in either case.
        if (publicId != null) {
            val secureUrl = CloudinaryUtils.getPublicVideoUrl(publicId)
            if (secureUrl != null) {
                sendUploadedVideoMessage(requestId, secureUrl, publicId)
                releaseUpload(uploadData)
                return
            }
        }

        markUploadFailed(requestId)
        releaseUpload(uploadData)
    }

    /**
     * Order is cancel notification, mark row failed, log, then release the pending row and expert
     * count.
     */
    override fun onError(requestId: String?, error: ErrorInfo?) {
        if (requestId == null) return
        cancelNotification(requestId)
        markUploadFailed(requestId)
        val code = error?.code
        val message = error?.description
        CrashReporter.logException(Exception("Cloudinary error: $code, $message"))
        // The crash log is always written, with null code and message if needed, while the
        // analytics event needs a non-null error.
        error?.let {
            AnalyticsLogger.logEventWithState("CloudinaryUploadError", it.code.toString(), it.description)
        }

        val uploadData = uploadsByRequestId[requestId]
        releaseUpload(uploadData)
    }

    override fun onReschedule(requestId: String?, error: ErrorInfo?) {
        if (requestId == null) return
        cancelNotification(requestId)

        // The rescheduled request is passed to MediaManager first. The row is then marked failed and
        // released like an error.
        MediaManager.get().cancelRequest(requestId)
        markUploadFailed(requestId)
        val code = error?.code
        val message = error?.description
        CrashReporter.logException(Exception("Cloudinary onReschedule: $code, $message"))
        error?.let {
            AnalyticsLogger.logEventWithState("CloudinaryUploadError", it.code.toString(), it.description)
        }

        // Looked up after marking failed; the entry stays in the map, and only the row list and
        // expert count are released.
        val uploadData = uploadsByRequestId[requestId]
        releaseUpload(uploadData)
    }
}
