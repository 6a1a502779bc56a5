/*
 * Downloads a replacement food database in three steps. fetchDownloadUrl asks the backend for a
 * url, enqueueDownload hands that url to the system DownloadManager, and checkAndHandleDownload
 * later reads the download's status and moves a finished file into place. The only state these
 * calls share is the download id held in DbDownloadPreference, where -1 means nothing is pending;
 * enqueueDownload sets it and resetDownloadState clears it. While an id is stored,
 * fetchDownloadUrl refuses to start another download, so checkAndHandleDownload must see the
 * download end before a new one can begin.
 */
package food.tracking

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import androidx.core.app.NotificationManagerCompat
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.database.DbUtils
import com.google.gson.JsonElement
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import food.data.DbDownloadPreference
import food.data.DbDownloadRepository
import retrofit2.Response

// API to fetch download Url for food db
class FoodDbDownloader {

    // ---------------------------------- Data  members -----------------------------
    private val downloadPrefs = DbDownloadPreference()
    /**
     * JSON key read from the backend response body to get the download url.
     */
    private val urlKey = "url"


    // ---------------------------------- Private APIs ----------------------------------

    /**
     * @return whether download already in progress or not
     */
    private fun hasPendingDownload(): Boolean {
        // Any stored id other than -1 counts as pending, even if the system download has since
        // finished or failed.
        return downloadPrefs.referenceId != -1L
    }

    private fun resetDownloadState(context: Context) {
        // The id is cleared so hasPendingDownload returns false and a new download may be
        // requested; notification 2222 is cancelled along with it.
        downloadPrefs.referenceId = -1L
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(2222)
    }


    // ---------------------------------- Public APIs ----------------------------------

    /**
     * Checks the status of the last enqueued db download.
     * If it succeeded, the downloaded file is moved into place and the download state is reset;
     * if it failed, only the download state is reset.
     *
     * @return true if the downloaded db was moved successfully
     */
    fun checkAndHandleDownload(context: Context): Boolean {
        val lastId = downloadPrefs.referenceId
        AppLogger.debug("debug-fooddb", "checkAndHandleDownloadedDb, last id: $lastId")
        if (lastId == -1L) {
            return false
        }

        // The system service is reached through the application instance, not the context passed
        // in.
        val downloadManager = ObvivioApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val query = DownloadManager.Query().apply {
            setFilterById(lastId)
        }
        AppLogger.debug("debug-fooddb", "checkAndHandleDownloadedDb, Query: $lastId")

        var cursor: Cursor? = null
        try {
            cursor = downloadManager.query(query)
            // An empty cursor means DownloadManager returned no row for this id; that branch
            // resets the state so the stale id does not block future downloads.
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                // A missing status column returns false without resetting, so the id stays stored.
                if (columnIndex < 0) {
                    AppLogger.debug("debug-fooddb", "checkAndHandleDownloadedDb: status index= $columnIndex")
                    return false
                }
                val status = cursor.getInt(columnIndex)
                AppLogger.debug("debug-fooddb", "checkAndHandleDownloadedDb: status= $status")
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        val moveSuccess = DbUtils.moveFileToDb(context)
                        AppLogger.debug("debug-fooddb", "checkAndHandleDownloadedDb: moveSuccess= $moveSuccess")
                        // When the move fails the id is kept, so a later call sees
                        // STATUS_SUCCESSFUL again and retries the move.
                        if(!moveSuccess) return  false

                        resetDownloadState(context)
                    }
                    // A failed download clears the id so fetchDownloadUrl may start a new one, but
                    // the result is still false.
                    DownloadManager.STATUS_FAILED -> {
                        resetDownloadState(context)
                        return false
                    }
                    else -> {
                        // Pending, running or paused downloads keep the id and report false; the
                        // caller has to check again later.
                        return false
                    }
                }
                return true
            } else {
                AppLogger.debug("debug-fooddb", "checkAndHandleDownloadedDb, Query for $lastId, failed.")
                resetDownloadState(context)
                return false
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            AppLogger.debug("debug-fooddb", "checkAndHandleDownloadedDb, Query Exception=${e.message}")
            return false
        } finally {
            AppLogger.debug("debug-fooddb", "checkAndHandleDownloadedDb, closing cursor")
            // The finally block runs on every path, including the early returns inside try, so the
            // cursor is always closed.
            DbUtils.closeCursor(cursor)
        }
    }

    /**
     * Start downloading db from backend
     */
    fun fetchDownloadUrl(context: Context) {
        // Blocks a second download while an id is stored; checkAndHandleDownload must clear it
        // first.
        if(hasPendingDownload()) {
            ToastUtils.showMessageLong(R.string.dbDownloadInProgress)
            return
        }

        DbDownloadRepository.fetchDownloadUrl()
                .compose(Schedulers.applySchedulers())
                .subscribe(object : ErrorAwareObserver<Response<JsonElement>>() {
                    override fun onSuccess(response: Response<JsonElement>) {
                        super.onSuccess(response)

                        if (!response.isSuccessful) {
                            ToastUtils.showMessage(R.string.dbDownloadUrlFailed)
                            return
                        }

                        // Reads the url key as a string; a missing body or an absent key gives
                        // null.
                        val url = response.body()?.asJsonObject?.let {
                            if(it.has(urlKey)) {
                                return@let it.get(urlKey).asString
                            }
                            return@let null
                        }

                        // A null or empty url ends silently, with no message and no enqueue.
                        if (!ObvivioUtils.isEmpty(url) && url != null) {
                            enqueueDownload(context, url)
                        }
                    }
                })
    }

    fun enqueueDownload(context: Context, url: String) {
        val myUri = Uri.parse(url)

        val request = DownloadManager.Request(myUri).apply {
            setTitle(context.getString(R.string.dbDownloadTitle))
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            setVisibleInDownloadsUi(false)
            // Fixed file name inside the app's external Downloads directory.
            setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "/SecuredObviVio.normalized.sqlite")
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns the id that checkAndHandleDownload later filters its query by.
        val id = downloadManager.enqueue(request)

        // Storing the id marks the download as pending. This method does not check
        // hasPendingDownload itself, so a direct call replaces any earlier id.
        downloadPrefs.referenceId = id
    }
}
