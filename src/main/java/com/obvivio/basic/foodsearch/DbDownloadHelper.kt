/*
 * Downloads a database file through the system DownloadManager and tracks that single download by
 * the id saved in DbDownloadPreference, where -1 means none. fetchDbUrlAndDownload asks the server
 * for an address, and startDownload enqueues the request and stores the id it gets back. Later,
 * checkAndHandleDownloadedDb queries the manager for that id. On success it hands over to
 * HMeDBUtils.moveFileToDb and clears the state; on failure or a missing row it only clears the
 * state; while the download is still running it keeps the id. A stored id blocks new fetches, so
 * only one download is tracked at a time.
 */
package com.obvivio.basic.foodsearch

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import androidx.core.app.NotificationManagerCompat
import com.google.gson.JsonElement
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseDBUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.dbresources.HMeDBUtils
import com.obvivio.basic.foodsearch.data.DbDownloadApi
import com.obvivio.basic.foodsearch.data.DbDownloadPreference
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import retrofit2.Response

class DbDownloadHelper {

    /**
     * Each helper creates its own preference object, but they all read the same SharedPreferences
     * file, so every instance sees the same id and the id survives process restarts.
     */
    private val downloadPreferences = DbDownloadPreference()

    /**
     * Field of the server's JSON response that holds the download address.
     */
    private val urlKey = "url"

    /**
     * True whenever an id is stored, including a download that has already finished but has not
     * yet been handled by checkAndHandleDownloadedDb.
     */
    fun hasPendingDownload(): Boolean {
        return downloadPreferences.referenceId != -1L
    }

    /**
     * Clears the stored id, so hasPendingDownload turns false and a new fetch may begin, then
     * cancels the notification with the fixed id used here.
     */
    fun resetDownloadState(context: Context) {
        downloadPreferences.referenceId = -1
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(2222)
    }

    /**
     * Returns true only when the download succeeded and the file was moved into place. Every other
     * outcome returns false, including when no id is stored.
     */
    fun checkAndHandleDownloadedDb(context: Context): Boolean {
        var handled = false
        val lastReferenceId = downloadPreferences.referenceId
        AppLogger.d(
            "debug-fooddb",
            "checkAndHandleDownloadedDb, last id: $lastReferenceId"
        )
        if (lastReferenceId != -1L) {
            // The service comes from the application instance, not from the passed context, which
            // is used only for the move and the reset.
            val downloadManager = ObvivioApp.getInstance()
                .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query: DownloadManager.Query = DownloadManager.Query().setFilterById(
                lastReferenceId
            )

            AppLogger.d(
                "debug-fooddb",
                "checkAndHandleDownloadedDb, Query: $lastReferenceId"
            )
            var c: Cursor? = null
            try {
                c = downloadManager.query(query)
                // If the download manager has no row for the stored id, the id is cleared so a
                // new download can start.
                if (BaseDBUtils.hasRows(c) && c.moveToFirst()) {
                    // getColumnIndex gives -1 when the column is absent; in that case the code
                    // only logs, and the id stays stored.
                    val statusIdx = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    if (statusIdx >= 0) {
                        val status = c.getInt(statusIdx)
                        AppLogger.d(
                            "debug-fooddb",
                            "checkAndHandleDownloadedDb: status= $status"
                        )
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                val moveSuccess: Boolean =
                                    HMeDBUtils.moveFileToDb(context)
                                AppLogger.d(
                                    "debug-fooddb",
                                    "checkAndHandleDownloadedDb: moveSuccess= $moveSuccess"
                                )
                                // If the move fails, the id stays stored and the row still reports
                                // success, so the next call tries the move again.
                                if (moveSuccess) {
                                    handled = true
                                    resetDownloadState(context)
                                }
                            }
                            // A failed download clears the state so the user can start a new
                            // fetch.
                            DownloadManager.STATUS_FAILED -> {
                                handled = false
                                resetDownloadState(context)
                            }
                            else -> {
                                // Pending, running or paused downloads keep their id and are
                                // checked again on a later call.
                                handled = false
                            }
                        }
                    } else {
                        AppLogger.d(
                            "debug-fooddb",
                            "checkAndHandleDownloadedDb: status index= $statusIdx"
                        )
                    }
                } else {
                    AppLogger.d(
                        "debug-fooddb",
                        "checkAndHandleDownloadedDb, Query for $lastReferenceId, failed."
                    )
                    resetDownloadState(context)
                }
            } catch (e: Exception) {
                // An exception leaves the stored id untouched, so a later call retries the query.
                handled = false
                ErrorLogger.e(e)
                AppLogger.d(
                    "debug-fooddb",
                    "checkAndHandleDownloadedDb, Query Exception=" + e.message
                )
            } finally {
                AppLogger.d("debug-fooddb", "checkAndHandleDownloadedDb, closing cursor")
                // Runs on every path; c is still null if query threw before returning a cursor.
                HMeDBUtils.closeCursor(c)
            }
        }
        return handled
    }

    fun fetchDbUrlAndDownload(context: Context) {
        // A stored id means a download is already tracked, so the user is told and no request is
        // made.
        if (hasPendingDownload()) {
            ToastUtils.showMessageLong(R.string.dbDownloadInProgress)
            return
        }
        // The request runs asynchronously, and the result is delivered on the observe scheduler.
        DbDownloadApi.fetchDbDownload()
            .observeOn(RxSchedulers.observeScheduler())
            .subscribe(
                object : SingleObserverAdapter<Response<JsonElement>>() {
                    override fun onSuccess(response: Response<JsonElement>) {
                        super.onSuccess(response)
                        // An HTTP error status shows a toast. A missing body, a missing url field
                        // or an empty url below ends quietly, with no message.
                        if (!response.isSuccessful) {
                            ToastUtils.showMessage(R.string.dbUrlFetchFailed)
                            return
                        }
                        val element = response.body()
                        val mainObj = element?.asJsonObject ?: return
                        val url =
                            if (mainObj.has(urlKey)) mainObj.get(urlKey).asString else null
                        // The explicit null check lets url be smart-cast to a non-null String for
                        // startDownload.
                        if (ObvivioUtils.isEmpty(url) || url == null) {
                            return
                        }
                        startDownload(context, url)
                    }
                }
            )
    }

    /**
     * Enqueues the request and records its id before returning, so from then on hasPendingDownload
     * reports true.
     */
    fun startDownload(context: Context, url: String) {
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
        // Set the title of the notification.
        request.setTitle(context.getString(R.string.dbDownloadTitle))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        @Suppress("DEPRECATION")
        request.setVisibleInDownloadsUi(false)
        // The file goes to the app's external files Downloads folder under a fixed name, so each
        // download targets the same file name.
        @Suppress("DEPRECATION")
        request.setDestinationInExternalFilesDir(
            context,
            Environment.DIRECTORY_DOWNLOADS, "/SecuredObviVio.normalized.sqlite"
        )

        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        //start downloading the file
        val referenceId = downloadManager.enqueue(request);
        downloadPreferences.referenceId = referenceId
    }
}
