/*
 * Tracks video uploads to Cloudinary for group chat messages and mirrors each upload in a progress
 * notification. startVideoUpload starts the upload, records the group and message URI under the
 * returned request id, and raises that group's pending count. The registered UploadCallback
 * methods then look up that record by request id. onStart and onProgress post a progress
 * notification. onSuccess, onError and onReschedule cancel the notification, write the message's
 * final upload status through GroupChatUtils and lower the pending count. Callbacks arrive only
 * between registerUploadCallback and unregisterUploadCallback.
 */
package com.obvivio.basic.helpers

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.cloudinary.android.MediaManager
import com.cloudinary.android.callback.ErrorInfo
import com.cloudinary.android.callback.UploadCallback
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.Group
import com.obvivio.basic.services.FirebaseSyncService
import com.obvivio.basic.utils.GroupChatUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.cloudinary.CloudinaryUtils
import app.adapters.StepTextResources
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

class CloudinaryUploadNotifier(private val context: Context,
                               private val firebaseSyncService: FirebaseSyncService) : UploadCallback {

    /**
     * Per-request record: the group whose pending count is adjusted and the message URI whose
     * upload status is written; the uploaded file itself is the separate filePath argument of
     * startVideoUpload.
     */
    class UploadRequest2 {
        var group: Group? = null

        var uri: Uri? = null
    }

    /**
     * Assigned only in onStart, so a progress callback that arrives before any onStart leaves the
     * ongoing notification unposted.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Ids come from incrementAndGet, so the first notification gets 8001 and each later one the
     * next integer.
     */
    private val notificationIdCounter = AtomicInteger(8000)
    /**
     * Request id to notification id. cancelNotification removes entries, so a progress event after
     * cancellation gets a fresh id.
     */
    private val notificationIds: MutableMap<String, Int> = LinkedHashMap()
    /**
     * Group id to number of uploads still in flight, raised in startVideoUpload and lowered on
     * success, error or reschedule.
     */
    private val pendingCounts: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Filled only by startVideoUpload; callbacks for request ids not found here return early after
     * cancelling their notification.
     */
    private val uploadRequests = HashMap<String, UploadRequest2>()

    /**
     * Groups with no recorded uploads report 0.
     */
    fun getPendingCount(group: Group): Int {
        return pendingCounts[group.groupId] ?: 0
    }

    /**
     * Registers only when CloudinaryUtils reports MediaManager initialized; any exception is
     * logged rather than thrown.
     */
    fun registerUploadCallback() {
        try {
            if (CloudinaryUtils.isInitialized()) {
                MediaManager.get().registerCallback(this)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun unregisterUploadCallback() {
        try {
            if (CloudinaryUtils.isInitialized()) {
                MediaManager.get().unregisterCallback(this)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Uses the id stored for the request; without a stored id, or before onStart has set the
     * manager, nothing is cancelled.
     */
    private fun cancelNotification(requestId: String) {
        try {
            notificationIds[requestId]?.let { id ->
                notificationManager?.cancel(id)
                notificationIds.remove(requestId)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun onStart(requestId: String?) {
        if (requestId == null) {
            return
        }

        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A fresh id per start, so concurrent uploads show as separate notifications.
        val notificationId = notificationIdCounter.incrementAndGet()
        notificationIds[requestId] = notificationId
        val builder = createNotificationBuilder("cloudinary.action_progress", notificationId)
                .setContentTitle(context.getString(R.string.uploading_video))
        notificationManager?.notify(notificationId, builder.build())
    }

    override fun onSuccess(requestId: String?, resultData: MutableMap<Any?, Any?>?) {
        if (requestId == null || resultData == null) {
            return
        }

        // Cancelled before the request lookup, so the notification is removed even when the
        // request is not tracked here.
        cancelNotification(requestId)

        val uri = uploadRequests[requestId]?.uri ?: return

        // A public_id that is absent or not a String gives null and leads to the failure path
        // below.
        val publicIdObj = resultData["public_id"] as? String
        val group = uploadRequests[requestId]?.group
        if (publicIdObj != null) {
            val videoUrl = CloudinaryUtils.getPublicVideoUrl(publicIdObj)
            // A missing public_id, URL or group marks the message as failed; the pending count
            // is then decremented when the group is known.
            if (videoUrl != null && group != null) {
                markVideoUploadSucceeded(uri, videoUrl, group, publicIdObj)
                decrementPendingCount(group)
                return
            }
        }
        markVideoUploadFailed(uri)
        group?.let { decrementPendingCount(it) }
    }

    override fun onProgress(requestId: String?, bytes: Long, totalBytes: Long) {
        if (requestId == null) {
            return
        }
        // getOrPut gives progress events without a prior onStart a new id instead of failing.
        val id = notificationIds.getOrPut(requestId) {
            notificationIdCounter.incrementAndGet()
        }

        val builder = buildProgressNotification(id, totalBytes, bytes)
        notificationManager?.notify(id, builder.build())
    }

    private fun buildProgressNotification(notificationId: Int,
                                          totalBytes: Long,
                                          bytes: Long): NotificationCompat.Builder {
        val builder = createNotificationBuilder("cloudinary.action_progress", notificationId)
                .setContentTitle(context.getString(R.string.uploading_video))
        // Progress uses a 0..1000 scale. For example, 5 MB of 20 MB gives 0.25, bar 250/1000 and
        // text "25% (5 MB)"; MB is integer division, so 1.5 MB shows as 1.
        if (totalBytes > 0) {
            val progressPercent = (bytes.toDouble() / totalBytes.toDouble())
            builder.setProgress(1000, (1000 * progressPercent).roundToInt(), false)
                    .setContentText(String.format("%d%% (%d MB)", (progressPercent * 100).toInt(), bytes / (1024 * 1024)))
        } else {
            // Unknown total: indeterminate bar with only the bytes sent so far.
            builder.setProgress(1000, 1000, true)
                    .setContentText(String.format("%d MB", bytes / (1024 * 1024)))
        }
        return builder
    }

    override fun onError(requestId: String?, error: ErrorInfo?) {
        if (requestId == null) {
            return
        }

        cancelNotification(requestId)
        // Both the URI and the group must be known; otherwise the message is neither marked failed
        // nor counted down, and nothing is logged.
        val uri = uploadRequests[requestId]?.uri ?: return
        val group = uploadRequests[requestId]?.group ?: return

        markVideoUploadFailed(uri)
        decrementPendingCount(group)
        CrashReporter.logException(Exception("Cloudinary error: ${error?.code}, ${error?.description}"))
        error?.let {
            EventLogger.logEventWithState("CloudinaryUploadError", it.code.toString(), it.description)
        }
    }

    override fun onReschedule(requestId: String?, error: ErrorInfo?) {
        if (requestId == null) {
            return
        }

        // A reschedule is treated as final. The request is cancelled with MediaManager, then
        // handled like an error.
        cancelNotification(requestId)

        // Cancel the request
        MediaManager.get().cancelRequest(requestId)
        val uri = uploadRequests[requestId]?.uri ?: return
        val group = uploadRequests[requestId]?.group ?: return

        markVideoUploadFailed(uri)
        decrementPendingCount(group)

        CrashReporter.logException(Exception("Cloudinary onReschedule: ${error?.code}, ${error?.description}"))
        error?.let {
            EventLogger.logEventWithState("CloudinaryUploadError", it.code.toString(), it.description)
        }
    }
    private fun createNotificationBuilder(state: String, notificationId: Int): NotificationCompat.Builder {
        val smallIcon = NotificationUtils2.getNotificationSmallIcon(context)
        val intent = createDashboardIntent().setAction(state)
        // The notification id is also passed when building the pending intent.
        val pendingIntent = DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(context, notificationId, intent)
        // Posted on the "misc" channel; only the first post for an id alerts, and later progress
        // updates replace it silently.
        return NotificationCompat.Builder(context, "misc")
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setAutoCancel(true)
    }

    private fun createDashboardIntent(): Intent {
        // Opens the dashboard tab named by the string resource at index 2 of
        // StepTextResources.textResIds, with the "groups" extra.
        val intent = PremiumAppUtils.getDashboardIntentToOpenTab(context, context.getString(StepTextResources.textResIds[2]))
        intent.putExtra("me_tab_to_show", "groups")
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        return intent
    }

    private fun incrementPendingCount(group: Group) {
        pendingCounts[group.groupId] = (pendingCounts[group.groupId] ?: 0) + 1
    }

    private fun decrementPendingCount(group: Group) {
        // A missing count is read as 1, so it becomes 0; the result is clamped at 0. For example,
        // 2 becomes 1.
        val current = pendingCounts[group.groupId] ?: 1
        val newHeight = current - 1
        pendingCounts[group.groupId] = if (newHeight < 0) 0 else newHeight
        // Called on every decrement, whether or not other uploads for the group remain pending.
        firebaseSyncService.unbindGroup(group)
    }

    private fun markVideoUploadFailed(msgUri: Uri) {
        // Writes status code 3 with the URL "unknown" and no group.
        GroupChatUtils.updateVideoUploadStatus(msgUri,
                3, "unknown",
                context.contentResolver, firebaseSyncService, null, "")
    }

    private fun markVideoUploadSucceeded(msgUri: Uri, videoUrl: String, group: Group, publicId: String) {
        // Writes status code 2 with the Cloudinary URL, the group and the public id.
        GroupChatUtils.updateVideoUploadStatus(msgUri,
                2, videoUrl,
                context.contentResolver, firebaseSyncService, group, publicId)
    }

    /**
     * Launches asynchronous upload of video file to Cloudinary.
     */
    fun startVideoUpload(group: Group, filePath: Uri, uri: Uri) {
        val myId = ObvivioApp.getInstance().profile.userId
        val groupName = group.groupId
        val challengeId = group.challengeId
        // Needs a positive user id and non-empty group and challenge ids; otherwise an error toast
        // is shown and no upload starts.
        if (myId < 1 || groupName.isNullOrEmpty() || challengeId.isNullOrEmpty()) {
            ObvivioUtils.showErrorToast()
            return
        }

        // The group id is passed as the group name. A null request id means the upload was not
        // queued, so the method shows a toast and records nothing.
        val requestId = CloudinaryUtils.uploadVideoToCloudinaryGroupChat(filePath, challengeId, groupName, myId.toString())

        if (requestId == null) {
            ObvivioUtils.showErrorToast()
            return
        }
        // The record is keyed by the request id that later callbacks receive; the pending count is
        // raised only for uploads that were queued.
        uploadRequests[requestId] = UploadRequest2().apply {
            this.group = group
            this.uri = uri
        }

        incrementPendingCount(group)
    }

}
