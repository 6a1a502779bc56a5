/*
 * Runs media3 downloads as a foreground service, using the shared download manager from
 * ExoPlayerProvider. The library calls getForegroundNotification with the current downloads to
 * refresh the progress notification, and calls getScheduler to schedule restarts. One lazily built
 * listener is added in onCreate and removed in onDestroy, and it reports failed or stopped
 * downloads to CrashReporter. Errors in lifecycle callbacks are logged rather than thrown.
 */
package com.obvivio.exoplayer

import android.app.Notification
import android.os.Build
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R

@UnstableApi
class ExoPlayerDownloadService :
    DownloadService(
        9987,
        DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        null,
        R.string.video_download_notification_channel_name,
        R.string.video_download_notification_description
    ) {

    /**
     * Built on first use, after the service context is attached, and posts to the "misc" channel.
     */
    private val notificationHelper by lazy { createNotificationHelper(this) }
    /**
     * Lazy keeps a single instance, so onDestroy removes the same listener that onCreate added.
     */
    private val downloadListener by lazy { createDownloadListener() }

    override fun getDownloadManager(): DownloadManager {
        return ExoPlayerProvider.instance.getDownloadManager()
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        return notificationHelper.buildProgressNotification(
            this,
            ViewUtils2.getDrawable(this, "ic_hme_small_logo"),
            null,
            getString(R.string.video_download_notification_progress_message),
            downloads,
            notMetRequirements
        ).apply {
            // The notification is rebuilt at every update interval; this flag limits sound or
            // vibration to the first posting.
            flags = flags or Notification.FLAG_ONLY_ALERT_ONCE
        }
    }

    override fun getScheduler(): Scheduler? {
        // Only API 21 to 31 get a PlatformScheduler, with job id 1837; on other versions null
        // means no restart job is scheduled.
        return if (Util.SDK_INT in 21..31) {
            PlatformScheduler(this, 1837)
        } else {
            null
        }
    }

    override fun onCreate() {
        try {
            // super and addListener share one try, so if super.onCreate throws, the listener is
            // never added.
            super.onCreate()
            downloadManager.addListener(downloadListener)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        // Outside the try, so the listener is removed even when super.onDestroy throws.
        downloadManager.removeListener(downloadListener)
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        CrashReporter.logMessage("Time limit exceeded for service : ExoPlayerDownloadService")
        // Called when the foreground time limit runs out; stopping foreground and stopSelf each
        // have their own try, so a failure in one still lets the other run.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION")
                stopForeground(true)
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
        try {
            stopSelf()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    companion object {
        private fun createNotificationHelper(
            service: ExoPlayerDownloadService
        ): DownloadNotificationHelper {
            return DownloadNotificationHelper(service, "misc")
        }

        private fun createDownloadListener(): ServiceDownloadListener {
            return ServiceDownloadListener()
        }
    }

    class ServiceDownloadListener : DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            super.onDownloadChanged(downloadManager, download, finalException)
            // Only failed and stopped states are reported, and the exceptions are built for
            // logging and never thrown.
            when (download.state) {
                Download.STATE_FAILED -> {
                    CrashReporter.logException(Exception("download failed : ${download.request.id}, reason=${download.failureReason}"))
                }

                Download.STATE_STOPPED -> {
                    CrashReporter.logException(
                        Exception("download stopped : ${download.request.id}, reason=${download.stopReason}")
                    )
                }
            }
        }
    }

}
