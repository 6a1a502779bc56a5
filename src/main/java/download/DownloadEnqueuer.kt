package download

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils

/**
 * Handles enqueueing downloads to Android's [DownloadManager].
 *
 * Checks for existing active downloads before adding a new one, and displays
 * user feedback for errors or already-in-progress downloads.
 */
object DownloadEnqueuer {

    /**
     * Queries the current [DownloadManager] status for an enqueued download.
     *
     * @param refId The [DownloadManager] reference ID returned when the download was enqueued.
     * @param manager The [DownloadManager] instance.
     * @return The status constant from [DownloadManager.COLUMN_STATUS], or -1 if not found or on error.
     */
    private fun queryStatus(refId: Long, manager: DownloadManager): Int {
        var cursor: Cursor? = null
        try {
            val query = DownloadManager.Query().setFilterById(refId)
            cursor = manager.query(query)
            // An empty cursor means the id is unknown to DownloadManager, for example after the
            // user cleared it, and is reported the same as an error.
            return if (cursor?.moveToNext() == true) {
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            } else {
                -1
            }
        } catch (e: Exception) {
            // Query failures are swallowed so a broken lookup never blocks a new download; the
            // caller treats -1 as "not active".
            CrashReporter.logException(e)
        } finally {
            cursor?.close()
        }
        // Reached only when the try block threw, because every path through it returns.
        return -1
    }

    /**
     * Checks whether a download for the given [tag] is currently in progress.
     *
     * If an entry exists but the download is finished or failed, the stale
     * reference is removed.
     */
    private fun isActive(
        tag: String,
        manager: DownloadManager,
        preference: DownloadPreferences
    ): Boolean {
        val existingId = preference.getRefId(tag)
        // With no stored id, getRefId yields -1, which matches no download, so the status is -1
        // and the tag counts as inactive.
        val status = queryStatus(existingId, manager)
        // Pending, running and paused all count as active; only a missing entry, success or
        // failure frees the tag.
        return if (status != -1 && status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
            true
        } else {
            // Clearing here keeps a finished or vanished download from blocking the tag forever.
            preference.removeRefId(tag)
            false
        }
    }

    /**
     * Enqueues a new download to Android's [DownloadManager].
     *
     * If a download with the same tag is already in progress, a toast is shown instead.
     * On success the reference ID is persisted so that duplicate requests can be detected.
     *
     * @param context Application or activity context.
     * @param url URL of the file to download.
     * @param tag Key under which the download's reference ID is stored.
     * @param title Display title shown in the download notification.
     * @param filename Name of the file in the public Downloads folder.
     */
    fun enqueue(context: Context, url: String, tag: String, title: String, filename: String) {
        val preference = DownloadPreferences(context)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // The check and the later putRefId are not atomic, so two quick calls on different threads
        // could both enqueue.
        if (isActive(tag, manager, preference)) {
            ToastUtils.showMessage(context.getString(R.string.err_file_downloading))
            return
        }

        try {
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)

            // The toast is shown before enqueue, so if enqueue throws the user also sees the error
            // toast that follows.
            ToastUtils.showMessage(
                context.getString(
                    R.string.msg_will_be_downloaded_in_folder,
                    Environment.DIRECTORY_DOWNLOADS
                )
            )
            // The stored id overwrites any earlier one for this tag; isActive has already cleared
            // or confirmed it.
            preference.putRefId(tag, manager.enqueue(request))
        } catch (e: Exception) {
            // Covers a malformed URL or an unavailable external storage directory; nothing is
            // persisted in that case.
            CrashReporter.logException(e)
            ObvivioUtils.showErrorToast()
        }
    }
}
