/*
 * Starts offline downloads for single-URI progressive media and mirrors the DownloadManager's
 * download state for listeners. startDownload filters out content that is already downloaded or
 * already queued. It then creates a DownloadHelper, stores it under the download id, and hands it
 * to a DownloadStarter. The starter prepares the helper asynchronously and sends the resulting
 * request to ExoPlayerDownloadService. DownloadManagerListener keeps the uri-keyed downloads map
 * in step with manager events and forwards each change to every registered
 * DownloadTrackerListener. release should be the last call, because it releases pending helpers
 * and unregisters from the manager.
 */
package com.obvivio.exoplayer

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tracks media that has been downloaded.
 */
@UnstableApi
class DownloadTracker(private val context: Context, private val downloadManager: DownloadManager) {

    /**
     * A copy-on-write set, so each notification loop iterates a snapshot and a listener may add or
     * remove listeners from inside a callback without a ConcurrentModificationException; adding
     * the same listener twice keeps one entry.
     */
    private val listeners: MutableSet<DownloadTrackerListener> by lazy {
        CopyOnWriteArraySet<DownloadTrackerListener>()
    }

    /**
     * All tracked downloads. Key is the downloaded Uri
     */
    private val downloads: HashMap<Uri, Download> by lazy { HashMap<Uri, Download>() }
    /**
     * Default track selection parameters for the context, built once and passed to every
     * DownloadStarter, which applies them to each period.
     */
    private val trackSelectorParameters: DefaultTrackSelector.Parameters by lazy {
        DownloadHelper.getDefaultTrackSelectorParameters(context)
    }
    private val downloadListener: DownloadManagerListener by lazy { DownloadManagerListener() }
    /**
     * Helpers still being prepared, keyed by download id; an entry leaves the map when its starter
     * finishes or fails, or all at once in release.
     */
    private val downloadHelpers: HashMap<String, DownloadHelper> by lazy { HashMap<String, DownloadHelper>() }

    /**
     * Registers with the manager as soon as the tracker exists, so downloads that change after
     * construction reach listeners; release undoes this.
     */
    init {
        downloadManager.addListener(downloadListener)
    }

    /**
     * Util.inferContentType returns C.TYPE_OTHER for URIs it does not classify as DASH, HLS,
     * SmoothStreaming or RTSP, so only those pass; any other type makes check throw
     * IllegalStateException out of startDownload before a helper is created.
     */
    private fun prepareHelper(uri: String): DownloadHelper {
        val contentType = Util.inferContentType(Uri.parse(uri))
        check(contentType == C.TYPE_OTHER) { "Unsupported type: $contentType" }

        return DownloadHelper.forMediaItem(context, MediaItem.fromUri(uri))
    }

    private fun notifyPrepareFailed(id: String) {
        for (listener in listeners) {
            listener.onPrepareFailed(id)
        }
    }

    fun addListener(listener: DownloadTrackerListener) {
        listeners.add(listener)
    }

    /**
     * Starts a download. Nothing is started when the content is already downloaded or a download
     * with the same id exists, unless [redownloadIfExists] is set.
     *
     * @param name A name for the content to be downloaded.
     * @param uri The uri of the content to download; nothing is done when it is null.
     * @return Whether a download was requested.
     */
    fun startDownload(id: String, name: String, uri: String?, redownloadIfExists: Boolean): Boolean {
        // A null uri returns false without touching the manager.
        uri ?: return false

        // Already-downloaded content is skipped unless redownloadIfExists is set; for example,
        // isDownloaded true with redownloadIfExists false returns false here.
        if (ExoPlayerProvider.isDownloaded(uri)) {
            if (!redownloadIfExists) return false
        }

        // Matches by request id, so a download with this id that the manager still lists blocks a
        // new request unless redownloadIfExists is set.
        val download = downloadManager.currentDownloads.find { it.request.id == id }
        if (download != null && !redownloadIfExists) return false

        val helper = prepareHelper(uri)
        // A later call with the same id replaces the earlier helper in this map and releases it.
        downloadHelpers.put(id, helper)?.release()

        // Construction itself starts the asynchronous preparation; the tracker keeps no reference
        // to the starter, only to its helper.
        DownloadStarter(context, id, helper, name, trackSelectorParameters)

        // True means a preparation was started, not that a download was queued: preparation may
        // still fail, the request may have no stream keys, or sending it may throw.
        return true
    }

    fun removeListener(listener: DownloadTrackerListener?) {
        listeners.remove(listener)
    }

    /**
     * Clears local state, releases every helper still being prepared and stops receiving manager
     * events; all registered listeners are dropped as well.
     */
    fun release() {
        downloads.clear()
        downloadHelpers.values.forEach { it.release() }
        downloadHelpers.clear()
        downloadManager.removeListener(downloadListener)
        listeners.clear()
    }

    /** Listens for [DownloadManager] events.  */
    inner class DownloadManagerListener : DownloadManager.Listener {
        /**
         * Each state change replaces the stored Download for its request uri, so the map holds the
         * latest snapshot per uri, and then each listener gets onDownloadUpdated.
         */
        override fun onDownloadChanged(
            downloadManager: DownloadManager, download: Download, finalException: Exception?
        ) {
            super.onDownloadChanged(downloadManager, download, finalException)
            IxtevoLogger.debug(
                "DownloadTracker",
                "tracker onDownloadChanged ${download.request.id}, state=${download.state}"
            )

            downloads[download.request.uri] = download
            for (listener in listeners) {
                listener.onDownloadUpdated(download)
            }
        }

        /**
         * Listeners receive the removed download through the same onDownloadUpdated callback,
         * since there is no separate removal callback.
         */
        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            downloads.remove(download.request.uri)
            for (listener in listeners) {
                listener.onDownloadUpdated(download)
            }
        }

        /**
         * This override and the ones below only forward to the default implementations.
         */
        override fun onDownloadsPausedChanged(manager: DownloadManager, downloadsPaused: Boolean) {
            super.onDownloadsPausedChanged(manager, downloadsPaused)
        }

        override fun onIdle(manager: DownloadManager) {
            super.onIdle(manager)
        }

        override fun onInitialized(manager: DownloadManager) {
            super.onInitialized(manager)
        }

        override fun onRequirementsStateChanged(
            downloadManager: DownloadManager, requirements: Requirements, notMetRequirements: Int
        ) {
            super.onRequirementsStateChanged(downloadManager, requirements, notMetRequirements)
        }

        override fun onWaitingForRequirementsChanged(
            manager: DownloadManager, waitingForRequirements: Boolean
        ) {
            super.onWaitingForRequirementsChanged(manager, waitingForRequirements)
        }
    }

    /** Starts a download.  */
    inner class DownloadStarter(
        private val context: Context,
        private val downloadId: String,
        private val downloadHelper: DownloadHelper,
        private val name: String,
        private val trackSelectorParameters: DefaultTrackSelector.Parameters
    ) : DownloadHelper.Callback {

        /**
         * Set from period 0 once preparation succeeds.
         */
        private var mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? = null

        /**
         * Preparation starts on construction; onPrepared or onPrepareError follows later, and each
         * ends by calling release.
         */
        init {
            downloadHelper.prepare(this)
        }

        // DownloadHelper.Callback implementation.
        override fun onPrepared(helper: DownloadHelper) {
            // With zero periods there are no tracks to choose, so the request built straight from
            // the helper covers the whole stream.
            if (helper.periodCount == 0) {
                IxtevoLogger.debug("DownloadTracker", "No periods found. Downloading entire stream.")
                startDownload(buildRequest())
                release()
                return
            }

            mappedTrackInfo = downloadHelper.getMappedTrackInfo( /* periodIndex= */0)
            selectTracksAndDownload()
            release()
        }

        /**
         * The error goes to the crash reporter and the helper is released, and only then are
         * listeners given this starter's download id.
         */
        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            CrashReporter.logException(e)
            release()
            notifyPrepareFailed(downloadId)
        }

        // Internal logic
        private fun selectTracksAndDownload() {
            // Replaces whatever the helper selected by default with a selection from
            // trackSelectorParameters, for every period from 0 to periodCount − 1.
            for (i in 0 until downloadHelper.periodCount) {
                downloadHelper.clearTrackSelections(i)
                downloadHelper.addTrackSelection(i, trackSelectorParameters)
            }
            val downloadRequest = buildRequest()
            // A request with no stream keys is not sent, so nothing is downloaded and no listener
            // is told.
            if (downloadRequest.streamKeys.isNotEmpty()) {
                startDownload(downloadRequest)
            }
        }

        private fun buildRequest(): DownloadRequest {
            // The name travels as the request's data, encoded as UTF-8 bytes.
            return downloadHelper.getDownloadRequest(downloadId, Util.getUtf8Bytes(name))
        }

        private fun startDownload(downloadRequest: DownloadRequest) {
            try {
                // Passing false asks DownloadService to start without running as a foreground
                // service; any exception from sending is logged and swallowed, so callers never
                // see it.
                DownloadService.sendAddDownload(
                    context, ExoPlayerDownloadService::class.java, downloadRequest,  /* foreground= */false
                )
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

        fun release() {
            // Removes the map entry only if it still holds this helper; when a later startDownload
            // has stored a newer helper under the same id, that entry stays.
            if (downloadHelpers[downloadId] === downloadHelper) downloadHelpers.remove(downloadId)
            downloadHelper.release()
        }
    }

    /** Listens for download tracker events.  */
    interface DownloadTrackerListener {
        /** Called when the tracked downloads changed.  */
        fun onDownloadUpdated(download: Download)

        /**
         * Called with the download id when the helper's preparation fails with an IOException.
         */
        fun onPrepareFailed(id: String)
    }
}
