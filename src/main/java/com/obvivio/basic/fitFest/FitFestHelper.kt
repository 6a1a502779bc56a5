/*
 * Plays a configured list of mini videos in order and queues background downloads of the same
 * list. The list always comes from AppConfigPreference, and mediaIndex picks the current item.
 * loadMedia hands a URL to the attached VideoPlayer and notifies PlaybackCallbacks. The player's
 * state changes come back through handlePlaybackState, which reports the remaining duration when
 * ready and moves to the next item when an item ends. For downloads, reloadMediaList fills an id
 * queue and startNextDownload starts its head; tracker callbacks pop the head and continue, but
 * only while registerDownloadListener is in effect.
 */
package com.obvivio.basic.fitFest

import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.models.Media
import com.obvivio.exoplayer.DownloadTracker
import com.obvivio.exoplayer.ExoPlayerProvider as ExoDownloadManager
import com.obvivio.exoplayer.VideoPlayer
import com.obvivio.fa.FaPreference
import playback.PlaybackCompletionListener

@StabilityInferred(parameters = 0)
@UnstableApi
class FitFestHelper(private val playOnce: Boolean = false) : DownloadTracker.DownloadTrackerListener {

    companion object

    private var videoPlayer: VideoPlayer? = null
    private var playerListener: PlaybackCallbacks? = null
    private var completionListener: PlaybackCompletionListener? = null
    /**
     * Not bounds-checked when set, so it can point past either end of the list; getCurrentMedia
     * then yields null.
     */
    private var mediaIndex: Int = 0
    /**
     * Kept so each newly loaded item starts at this volume, not only the current player.
     */
    private var volume = 0f
    /**
     * While true, STATE_READY returns early, so a ready event neither restarts playback nor
     * reports a duration.
     */
    private var isPaused = false
    /**
     * Passed to [PlaybackCallbacks.onDurationChanged] as resetDuration; cleared on resume
     */
    private var durationReported = true

    /**
     * Media ids in list order. The head is the download in progress, and every removal takes the
     * head, whichever id the tracker reported.
     */
    private val bgDownloadIds: MutableList<Int> by lazy {
        ArrayList()
    }
    /**
     * Replaced on each reload, so no older entries remain. startNextDownload takes the first
     * entry whose id matches.
     */
    private val downloadDataInfoList: MutableList<Media> by lazy {
        ArrayList()
    }

    interface PlaybackCallbacks {
        fun onDurationChanged(resetDuration: Boolean, durationMs: Long)
        fun onPlaybackEnded()
        fun onMediaChanged(currentMedia: Media)
    }

    val isMiniVideoPlayerEnabled: Boolean
        get() = hasMiniVideoMedia(AppConfigPreference.getInstance())

    /**
     * Exposed for tests so media eligibility can be verified with a given preference.
     */
    @VisibleForTesting
    fun hasMiniVideoMedia(appConfigPreference: AppConfigPreference): Boolean {
        // A null config or a null list counts as empty, so eligibility needs the player enabled
        // and at least one media item.
        return !appConfigPreference.isMiniVideoPlayerDisabled() &&
            !appConfigPreference.getMiniVideoPlayerConfig()?.mediaList.isNullOrEmpty()
    }

    fun sendMiniPlayerEvent(eventParams: EventMapBuilder<String, Any>) {
        // The type is added only when the current index is in range and that media has a type.
        getCurrentMedia()?.type?.let { eventParams.put("type", it) }
        AnalyticsUtils.sendEventWithMap("mini_video_player", eventParams.build())
    }

    fun sendMiniPlayerEventWithParam(key: String, value: String) {
        sendMiniPlayerEvent(EventMapBuilder.create<String, Any>(2).apply {
            put(key, value)
        })
    }

    fun getMediaList(): List<Media> {
        return AppConfigPreference.getInstance().getMiniVideoPlayerConfig()?.mediaList.orEmpty()
    }

    fun getCurrentMedia(): Media? {
        // getOrNull means an out-of-range index, such as -1 after playPrevious at 0, gives null
        // instead of throwing.
        return getMediaList().getOrNull(getMediaIndex())
    }

    fun getMediaIndex(): Int {
        return mediaIndex
    }

    fun setCurrentIndex(counter: Int) {
        this.mediaIndex = counter
    }

    fun setVolume(volume: Float) {
        this.volume = volume
        videoPlayer?.setVolume(volume)
    }

    fun getVolume(): Float {
        return this.volume
    }

    fun setCompletionListener(completionListener: PlaybackCompletionListener) {
        this.completionListener = completionListener
    }

    fun setPlaybackListener(playbackListener: PlaybackCallbacks) {
        this.playerListener = playbackListener
    }

    fun attachPlayer(lifecycle: Lifecycle, videoPlayer: VideoPlayer?) {
        this.videoPlayer = videoPlayer
        videoPlayer?.let { lifecycle.addObserver(it) }
        // Errors are only logged. State changes go to handlePlaybackState, and any exception it
        // throws is logged and kept out of the player callback.
        this.videoPlayer?.setPlayerListener(object : VideoPlayer.VideoPlayerListener {
            override fun onPlaybackError(throwable: Throwable) {
                Log.d("fit_fest", "onPlayerError $throwable")
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                Log.d("fit_fest", "onPlayerStateChanged playWhenReady=$playWhenReady, playbackState=$playbackState")
                try {
                    handlePlaybackState(playbackState)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
        })
        this.videoPlayer?.setDataSourceFactory(ExoDownloadManager.getDataSourceFactory())
    }

    fun hasPlayer(): Boolean {
        return videoPlayer != null
    }

    fun releasePlayer(lifecycle: Lifecycle) {
        // Only the lifecycle observer is removed; videoPlayer is kept, so hasPlayer still returns
        // true afterwards.
        videoPlayer?.let { lifecycle.removeObserver(it) }
        ExoDownloadManager.release()
    }

    fun loadMedia(
        mediaUrl: String,
        forcePlay: Boolean = false,
        window: Int = C.INDEX_UNSET,
        position: Long = C.TIME_UNSET
    ) {
        // Without forcePlay, a load is skipped while the player is playing; an empty URL is always
        // ignored.
        if ((forcePlay || !isPlaying()) && mediaUrl.isNotEmpty()) {
            videoPlayer?.loadMedia(mediaUrl, volume, window, position)
            videoPlayer?.preparePlayer(forcePlay)

            // Indexes the list directly, so mediaIndex must be in range; each shown caller passes
            // a URL read from that same index.
            playerListener?.onMediaChanged(getMediaList()[getMediaIndex()])
        }
    }

    private fun handlePlaybackState(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                if (isPaused) {
                    return
                }
                // Reports the time left, not the total: a 60000 ms item at position 15000 reports
                // 45000. resetDuration is false only on the first ready after resumePlayback, then
                // true again.
                videoPlayer?.player?.playWhenReady = true
                videoPlayer?.player?.let {
                    it.duration.let { duration ->
                        playerListener?.onDurationChanged(
                            /* resetDuration = */ durationReported,
                            /* durationMs = */ duration - (videoPlayer?.player?.currentPosition ?: 0)
                        )
                        durationReported = true
                    }
                }
            }

            Player.STATE_ENDED -> {
                val videoList = getMediaList()
                // With no media, there is nothing to advance to, and onPlaybackEnded is not fired.
                if(videoList.isEmpty()){
                    return
                }
                // With 3 items, index 0 goes to 1 and 1 goes to 2. At 2 it wraps to 0, unless
                // playOnce is set; then the index stays at 2 and nothing loads.
                if (mediaIndex < videoList.size - 1) {
                    ++mediaIndex
                    videoList[mediaIndex].mediaUrl?.let { loadMedia(it) }
                } else {
                    if (!playOnce) {
                        mediaIndex = 0
                        videoList[mediaIndex].mediaUrl?.let { loadMedia(it) }
                    }
                }
                // Fires after every end with a non-empty list, including the wrap and the playOnce
                // stop.
                playerListener?.onPlaybackEnded()
            }
        }
    }

    fun isMediaDownloaded(mediaUrl: String): Boolean {
        return ExoDownloadManager.isDownloaded(mediaUrl)
    }

    fun shouldShowFitFest(
        fitFestPreference: FitFestPreference = FitFestPreference.getInstance(),
        faPreference: FaPreference = FaPreference.instance,
        currentTime: Long = System.currentTimeMillis()
    ): Boolean {
        val isFitFestEnabled = faPreference.isMiniVideoPlayer()
        // seen more than one day ago
        return isFitFestEnabled && fitFestPreference.lastSeenTime <= currentTime - 86400000L
    }

    fun registerDownloadListener() {
        ExoDownloadManager.getDownloadTracker().addListener(this)
    }

    fun unregisterDownloadListener() {
        ExoDownloadManager.getDownloadTracker().removeListener(this)
    }

    override fun onDownloadUpdated(download: Download) {
        Log.d("fit_fest", "onDownloadsChanged")
        val bgDownloadID = download.request.id
        try {
            // A non-numeric request id makes toInt throw, which the catch below logs. Completed
            // and failed downloads both advance the queue, so one failure does not stall the rest.
            if (bgDownloadIds.contains(bgDownloadID.toInt())) {
                when (download.state) {
                    Download.STATE_COMPLETED, Download.STATE_FAILED -> {
                        if(bgDownloadIds.isNotEmpty()) {
                            bgDownloadIds.removeAt(0)
                        }
                        startNextDownload()
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("fit_fest", "onDownloadsChangedexception")
            ErrorLogger.logException(e)
        }
    }

    override fun onPrepareFailed(bgDownloadId: String) {
        try {
            // Handled like a finished download: pop the head and try the next one.
            if (bgDownloadIds.contains(bgDownloadId.toInt())) {
                if(bgDownloadIds.isNotEmpty()) {
                    bgDownloadIds.removeAt(0)
                }
                startNextDownload()
            }
        } catch (e: Exception) {
            Log.d("fit_fest", "onDownloadFailed:: ${e.message}")
            ErrorLogger.logException(e)
        }
    }

    private fun startNextDownload() {
        // When the tracker returns false for the head, that entry is dropped and the next is
        // tried, one recursion per declined entry. The queue is reported finished when it is
        // empty, or when the head id has no media; in the second case the remaining ids stay
        // queued.
        bgDownloadIds.firstOrNull()?.let { bgDownloadID ->
            downloadDataInfoList.find { it.id == bgDownloadID }?.let { downloadData ->
                if (!ExoDownloadManager.getDownloadTracker().startDownload(
                        id = downloadData.id.toString(),
                        name = downloadData.type ?: "fitfest",
                        uri = downloadData.mediaUrl,
                        redownloadIfExists = false
                    )
                ) {
                    if (bgDownloadIds.isNotEmpty()) {
                        bgDownloadIds.removeAt(0)
                    }
                    startNextDownload()
                }
            } ?: run {
                // no media matches the queued download id
                completionListener?.onDownloadQueueFinished()
            }
        } ?: run {
            // download queue is empty
            completionListener?.onDownloadQueueFinished()
        }
    }

    private fun replaceMediaList(mediaDataList: List<Media>) {
        // Media without an id are left out of the queue but kept in the lookup list. Clearing both
        // lists first means a reload drops any earlier queue and starts again from the first id.
        val newBgDownloadIds = mediaDataList.mapNotNull { it.id }
        bgDownloadIds.clear()
        bgDownloadIds.addAll(newBgDownloadIds)
        downloadDataInfoList.clear()
        downloadDataInfoList.addAll(mediaDataList)
        startNextDownload()
    }

    fun reloadMediaList() {
        replaceMediaList(getMediaList())
    }

    fun playNext() {
        // No upper bound: past the last item getCurrentMedia is null, nothing loads, and the index
        // stays past the end.
        setCurrentIndex(getMediaIndex() + 1)
        getCurrentMedia()?.mediaUrl?.let {
            loadMedia(it, forcePlay = true)
            Log.d("fit_fest", "onNext called")
        }
    }

    fun playPrevious() {
        // No lower bound: at index 0 this moves to -1, and nothing loads.
        setCurrentIndex(getMediaIndex() - 1)
        getCurrentMedia()?.mediaUrl?.let {
            loadMedia(it, forcePlay = true)
            Log.d("fit_fest", "onPrev called")
        }
    }

    private fun isPlaying(): Boolean {
        return videoPlayer?.isPlaying() == true
    }

    fun pausePlayback() {
        isPaused = true
        videoPlayer?.player?.playWhenReady = false
    }

    fun resumePlayback() {
        isPaused = false
        // Makes the next STATE_READY report resetDuration as false, so the listener knows playback
        // is resuming.
        durationReported = false
        videoPlayer?.player?.playWhenReady = true
    }

    fun startPlayback(lifecycle: Lifecycle, videoPlayer: VideoPlayer?, listener: PlaybackCallbacks) {
        val prefs = FitFestPreference.getInstance()
        // Restores the saved index and seek position. If the saved index has no media or the URL
        // is blank, it returns before the listener or player is attached.
        val mediaIndex = prefs.currentPosition
        setCurrentIndex(mediaIndex)
        val currentMedia = getMediaList().getOrNull(getMediaIndex())

        val mediaUrl = currentMedia?.mediaUrl
        if (mediaUrl.isNullOrBlank()) {
            return
        }

        val startPosition = prefs.seekPosition
        setPlaybackListener(listener)
        attachPlayer(lifecycle, videoPlayer)
        // forcePlay is false, so if the attached player is already playing, nothing is reloaded
        // and no media change is reported.
        loadMedia(mediaUrl, forcePlay = false, window = 0, position = startPosition)
    }
}
