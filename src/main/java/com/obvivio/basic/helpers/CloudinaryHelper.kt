/*
 * Tracks group-chat video uploads to Cloudinary and mirrors them in notifications. uploadVideo
 * starts an upload, records the request id against its group and message URI, and raises that
 * group's pending count. Once registerCallback has run, MediaManager reports onStart and
 * onProgress, which post or refresh a progress notification keyed by request id. The end callbacks
 * onSuccess, onError and onReschedule cancel that notification, update the message status through
 * GroupChatUtils, lower the group's pending count and sync the group through FirebaseSyncService.
 * The three maps hold all per-request and per-group state between these calls.
 */
package com.obvivio.basic.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.app.NotificationManager
import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred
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
import com.obvivio.basic.models.Group
import com.obvivio.basic.services.FirebaseSyncService
import com.obvivio.basic.utils.GroupChatUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.cloudinary.CloudinaryUtils

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class CloudinaryHelper(val context: Context, val firebaseSyncService: FirebaseSyncService) :
    UploadCallback {

    var notificationManager: NotificationManager? = null
    /**
     * Each new id comes from incrementAndGet, so the first notification gets 8001.
     */
    val notificationIdCounter = AtomicInteger(8000) // Start from 8000
    /**
     * An entry is added when a request starts, or when it first reports progress, and removed when
     * its notification is cancelled.
     */
    val notificationIds = mutableMapOf<String, Int>() // requestId -> notificationId
    /**
     * Per group ID, the uploads started by uploadVideo that have not yet ended; LinkedHashMap
     * keeps groups in insertion order.
     */
    val groupPendingCounts: MutableMap<String, Int> =
        LinkedHashMap< String, Int>() // Group ID, Pending Count

    /**
     * Links an upload request to the group it was sent to and to the message URI whose status is
     * updated when the upload ends.
     */
    class VideoUploadData {
        var group: Group? = null
        var fileUri: Uri? = null
    }
    val uploadDataByRequest = HashMap<String, VideoUploadData>()

    /**
     * The NotificationManager is looked up here, so onProgress posts nothing until some request
     * has started.
     */
    override fun onStart(requestId: String?) {
        requestId ?: return

        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationId = notificationIdCounter.incrementAndGet()
        notificationIds[requestId] = notificationId

        val builder =
            createNotificationBuilder("cloudinary.action_progress", notificationId).apply {
                setContentTitle(context.getString(R.string.uploading_video))
            }

        notificationManager?.notify(notificationId, builder.build())
    }

    /**
     * A rescheduled upload is treated as a failure. cancelRequest runs before the lookup, so
     * requests not started by uploadVideo are stopped as well, but only tracked requests get their
     * message marked failed and their group count lowered.
     */
    override fun onReschedule(requestId: String?, error: ErrorInfo?) {
        requestId ?: return
        cancelProgressNotification(requestId)
        MediaManager.get().cancelRequest(requestId)
        val participatedData = uploadDataByRequest.get(requestId)
        val fileUri = participatedData?.fileUri ?: return
        val group = participatedData.group ?: return

        markUploadFailed(fileUri)
        decrementPendingCount(group)
        ErrorLogger.logException(Exception("Cloudinary onReschedule: ${error?.code}, ${error?.description}"))
        error?.let {
            BaseAlertManager.logEvent("CloudinaryUploadError", it.code.toString(), it.description)
        }
    }

    override fun onSuccess(requestId: String?, resultData: Map<Any, Any>?) {
        requestId ?: return
        resultData ?: return

        cancelProgressNotification(requestId)
        val participatedData = uploadDataByRequest.get(requestId)
        val fileUri = participatedData?.fileUri ?: return

        // A missing or non-String public_id becomes null and leads to the failure path below.
        val publicId = resultData["public_id"] as? String
        // A missing URL marks the message failed and lowers the pending count, as onError does;
        // a missing group only marks it failed.
        val group = uploadDataByRequest.get(requestId)?.group

        if (publicId != null) {
            val finalUrl = CloudinaryUtils.getPublicVideoUrl(publicId)
            if (finalUrl != null && group != null) {
                markUploadSucceeded(fileUri, finalUrl, group, publicId)
                decrementPendingCount(group)
                return
            }
        }
        // This is also reached when public_id was missing, not only when the URL or the group is.
        markUploadFailed(fileUri)
        group?.let { decrementPendingCount(it) }
    }

    override fun onProgress(requestId: String?, bytes: Long, totalBytes: Long) {
        requestId ?: return

        // When no id is mapped, for example if progress arrives after the notification was
        // cancelled, a fresh id is taken and recorded.
        val notificationId = notificationIds[requestId] ?: run {

            val newId = notificationIdCounter.incrementAndGet()
            notificationIds[requestId] = newId
            newId
        }

        val builder = buildProgressNotification(
            notificationId = notificationId,
            totalBytes = totalBytes,
            bytes = bytes
        )

        notificationManager?.notify(notificationId, builder.build())
    }

    override fun onError(requestId: String?, error: ErrorInfo?) {
        requestId ?: return
        // Handled like onReschedule except that the request is not cancelled; a request missing
        // from uploadDataByRequest only loses its notification.
        cancelProgressNotification(requestId)
        val participatedData = uploadDataByRequest.get(requestId)
        val fileUri = participatedData?.fileUri ?: return
        val group = participatedData.group ?: return

        markUploadFailed(fileUri)
        decrementPendingCount(group)
        ErrorLogger.logException(Exception("Cloudinary error: ${error?.code}, ${error?.description}"))
        error?.let {
            BaseAlertManager.logEvent("CloudinaryUploadError", it.code.toString(), it.description)
        }
    }
    /**
     * Does nothing when the request has no notification id; errors are logged instead of thrown,
     * so the calling callback carries on.
     */
    fun cancelProgressNotification(requestId: String) {
        try {
            notificationIds[requestId]?.let { notificationId ->
                notificationManager?.cancel(notificationId)
                notificationIds.remove(requestId)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Example: 5242880 of 20971520 bytes gives progress 0.25, a bar at 250 of 1000 and the text
     * "25% (5 MB)".
     */
    fun buildProgressNotification(
        notificationId: Int,
        totalBytes: Long,
        bytes: Long
    ): NotificationCompat.Builder {

        val builder =
            createNotificationBuilder("cloudinary.action_progress", notificationId).apply {
                setContentTitle(context.getString(R.string.uploading_video))
                // With an unknown total, the bar is indeterminate and only the MB sent so far are
                // shown.
                if (totalBytes > 0) {
                    val progress = bytes.toDouble() / totalBytes.toDouble()
                    setProgress(
                        1000, (progress
                                * 1000).roundToInt(), false
                    )
                    // The percentage is truncated by toInt while the bar is rounded, so progress
                    // 0.9996 shows 99% with the bar at 1000; bytes / 1048576 gives whole
                    // mebibytes, rounded down.
                    setContentText(String.format("%d%% (%d MB)", (progress * 100).toInt(), bytes / 1048576))
                } else {
                    setProgress(
                        1000,
                        1000, true
                    )
                    setContentText(String.format("%d MB", bytes / 1048576))
                }
            }
        return builder
    }

    /**
     * Every upload notification opens the dashboard intent, with the state string as its action.
     * setOngoing keeps the notification from being swiped away, and setAutoCancel removes it when
     * it is tapped.
     */
    fun createNotificationBuilder(
        state: String,
        notificationId: Int
    ): NotificationCompat.Builder {

        val smallIconId = BaseNotificationUtils.getNotificationSmallIcon(context)

        val intent = createDashboardIntent().apply {
            action = state
        }

        val pendingIntent = BaseIntentUtils.getPendingIntentWithDashboardBaseIntent(
            context,
            notificationId,
            intent
        )

        return NotificationCompat.Builder(
            context,
            "misc"
        )
            .setSmallIcon(smallIconId)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setAutoCancel(true)
    }

    /**
     * Opens the dashboard on the tab titled by the third entry of TITLE_RES_IDS and selects groups
     * through me_tab_to_show. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the
     * target activity forward instead of stacking a new one.
     */
    fun createDashboardIntent(): Intent {
        return PremiumAppUtils.getDashboardIntentToOpenTab(
            context,
            context.getString(DashboardTabConstants.TITLE_RES_IDS[2])
        ).apply {
            putExtra("me_tab_to_show", "groups")
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }

    fun getPendingCount(group: Group): Int {
        // Groups with no recorded uploads report 0.
        return groupPendingCounts[group.groupId] ?: 0
    }

    fun incrementPendingCount(group: Group) {
        val pendingCount = (groupPendingCounts[group.groupId] ?: 0) + 1
        groupPendingCounts[group.groupId] = pendingCount
    }

    fun registerCallback() {
        try {
            // Registration happens only once CloudinaryUtils reports initialization; otherwise
            // this instance receives no upload callbacks.
            if (CloudinaryUtils.isInitialized()) {
                MediaManager.get().registerCallback(this)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

    }

    fun unregisterCallback() {
        try {
            if (CloudinaryUtils.isInitialized()) {
                MediaManager.get().unregisterCallback(this)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun decrementPendingCount(group: Group) {
        // A group with no entry is treated as having 1, giving 0, and the result is clamped at 0,
        // so extra end callbacks never make it negative; for example, 2 pending becomes 1. The
        // group is synced after every decrement.
        var pendingCount = (groupPendingCounts[group.groupId] ?: 1) - 1
        if (pendingCount < 0) {
            pendingCount = 0
        }
        groupPendingCounts[group.groupId] = pendingCount
        firebaseSyncService.syncGroup(group)
    }

    fun markUploadFailed(msgUri: Uri) {
        // Passes status 3 with the URL "unknown", no group and an empty public id.
        GroupChatUtils.updateVideoUploadStatus(
            msgUri,
            3,
            "unknown",
            context.contentResolver,
            firebaseSyncService, null, ""
        )
    }

    fun markUploadSucceeded(msgUri: Uri, finalUrl: String, group: Group, publicId: String) {
        // Passes status 2 with the delivered URL, the group and the Cloudinary public id.
        GroupChatUtils.updateVideoUploadStatus(
            msgUri, 2, finalUrl,
            context.contentResolver, firebaseSyncService, group, publicId
        )
    }

    fun uploadVideo(group: Group, filePath: Uri, uri: Uri) {
        val clientId = ObvivioApp.getInstance().getProfile().userId
        val chatGroupId = group.groupId
        val challengeId = group.challengeId
        // An upload needs a positive user id and non-empty group and challenge ids, which are
        // passed to the upload call; otherwise an error toast is shown and nothing is tracked.
        if (clientId < 1 || TextUtils.isEmpty(chatGroupId) || TextUtils.isEmpty(challengeId)) {
            ObvivioUtils.showErrorToast()
            return
        }

        // filePath is the file sent to Cloudinary, while uri is the chat message that the
        // callbacks later update; a null request id gets the same toast and no tracking.
        val requestId = CloudinaryUtils.uploadVideoToCloudinaryGroupChat(
            filePath,
            challengeId,
            chatGroupId,
            clientId.toString()
        ) ?: run {
            ObvivioUtils.showErrorToast()
            return
        }

        val data = VideoUploadData().also{
            it.group = group
            it.fileUri = uri
        }

        // Keyed by the request id that MediaManager passes to every callback; the pending count
        // rises only once a request id exists and is lowered by onSuccess, onError or
        // onReschedule.
        uploadDataByRequest[requestId] = data

        // Increment pending count
        incrementPendingCount(group)
    }
}
