/*
 * Plays the media list from AppConfigPreference in a small player by index, and downloads that
 * list ahead one item at a time. attachPlayer or startPlayback must run before playUrl has any
 * effect. Player state changes come back through handlePlaybackState, which moves the index
 * forward at the end of an item and reports progress to the PlaybackListener. refreshPlaylist
 * fills queuedIds and playlistMedia, and playNextPending starts the download at the head of the
 * queue. onDownloadUpdated and onPrepareFailed pop that head and continue, but only after
 * registerListener has added this controller to the download tracker.
 */
package com.obvivio.basic.fitFest

import android.text.format.DateUtils
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.ui.PlayerView
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.models.Media
import com.obvivio.exoplayer.DownloadTracker
import com.obvivio.exoplayer.ExoPlayerProvider
import com.obvivio.exoplayer.VideoPlayer
import app.events2.EventListener
import app.featureflags2.FeatureFlagPreferences
import kotlin.jvm.JvmOverloads

/**
 * When shouldPlayOnce is true, playback stops after the last item instead of wrapping back to
 * index 0.
 */
@StabilityInferred(parameters = 0)
@UnstableApi
class MiniVideoPlayerController @JvmOverloads constructor(
    private val shouldPlayOnce: Boolean = false
) : DownloadTracker.DownloadTrackerListener {

    /**
     * Stays null until attachPlayer runs; every player call is null-safe, so calls made before
     * that leave playback untouched.
     */
    private var videoPlayer: VideoPlayer? = null
    /**
     * Indexes getMediaList(), not playlistMedia; getCurrentMediaOrNull returns null when this
     * index is out of range.
     */
    private var currentIndex: Int = 0
    /**
     * Passed to loadMedia for each new item; it stays 0f until setVolume is called.
     */
    private var volume: Float = 0f
    private var playlistListener: EventListener? = null

    private var paused: Boolean = false
    private var playerListener: PlaybackListener? = null

    /**
     * Download queue of media ids in media-list order; the head is the download in progress, and
     * media with a null id are left out.
     */
    private val queuedIds: MutableList<Int> by lazy { ArrayList() }
    private val playlistMedia: MutableList<Media> by lazy { ArrayList() }
    /**
     * False only between resume and the next ready state, so the first progress report after a
     * resume carries resetDuration=false.
     */
    private var durationReported = true

    /** Contract for receiving playback lifecycle events from [MiniVideoPlayerController]. */
    interface PlaybackListener {
        /** Called when playback of the current media ends and the playlist is not empty. */
        fun onPlaybackEnded()

        /** Called when the player becomes ready, with the remaining [duration] in milliseconds. */
        fun onPlaybackProgress(resetDuration: Boolean,duration: Long)
        /** Called when the active media item changes, delivering the new [Media]. */
        fun onMediaChanged(media: Media)
    }

    /**
     * Returns an empty list when the config or its mediaList is null.
     */
    fun getMediaList(): List<Media> = AppConfigPreference.getInstance().getMiniVideoPlayerConfig()?.mediaList.orEmpty()

    /**
     * Both lists are replaced, not merged, and duplicates are kept as they appear.
     */
    private fun syncIdsFromMedia(mediaDataList: List<Media>) {
        val newIds = mediaDataList.mapNotNull { it.id }
        queuedIds.clear()
        queuedIds.addAll(newIds)
        // Like queuedIds, playlistMedia is replaced on each refresh, so it matches the current
        // media list.
        playlistMedia.clear()
        playlistMedia.addAll(mediaDataList)
        playNextPending()
    }

    // Starts the download of the first queued media; ids that cannot be downloaded are skipped.
    private fun playNextPending() {
        // An empty queue ends the download chain and tells the playlist listener.
        val nextDownloadId = queuedIds.firstOrNull()
        if (nextDownloadId == null) {
            playlistListener?.onDataChanged()
            return
        }

        // If no media has the queued id, the chain stops without removing that id.
        val media = playlistMedia.find { it.id == nextDownloadId }
        if (media == null) {
            playlistListener?.onDataChanged()
            return
        }
        // The id string becomes the download request id, which onDownloadUpdated parses back to an
        // Int; a null type falls back to "fitfest".
        val started = ExoPlayerProvider.getDownloadTracker().startDownload(
            media.id.toString(),
            media.type ?: "fitfest",
            media.mediaUrl,
            false
        )

        // A download that does not start is dropped and the next one is tried. Each failed try
        // removes one id, so the recursion goes at most as deep as the queue.
        if (!started) {
            if (queuedIds.isNotEmpty()) {
                queuedIds.removeAt(0)
            }
            playNextPending()
        }
    }

    /**
     * A null player counts as not playing.
     */
    private fun isPlayerPlaying(): Boolean {
        return videoPlayer?.isPlaying() == true
    }

    private fun handlePlaybackState(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // While paused, a ready state does not restart playback or report progress. The
                // reported value is the remaining time: a duration of 60000 ms at position 15000
                // ms gives 45000.
                if (!paused) {
                    (videoPlayer as? PlayerView)?.player?.playWhenReady = true
                    (videoPlayer as? PlayerView)?.player?.let { player ->
                        val duration = player.duration
                        playerListener?.onPlaybackProgress(durationReported,duration - player.currentPosition)
                        durationReported = true
                    }
                }
            }

            // With three items, the index goes 0 to 1 and 1 to 2. At index 2 it wraps to 0, unless
            // shouldPlayOnce is set, in which case nothing more plays. onPlaybackEnded fires in
            // every case where the list is non-empty.
            Player.STATE_ENDED -> {
                val mediaDataList = getMediaList()
                if (mediaDataList.isNotEmpty()) {
                    when {
                        currentIndex < mediaDataList.size - 1 -> {
                            currentIndex++
                            mediaDataList[currentIndex].mediaUrl?.let(::playUrl)
                        }
                        shouldPlayOnce.not() -> {
                            currentIndex = 0
                            mediaDataList[currentIndex].mediaUrl?.let(::playUrl)
                        }
                    }
                    playerListener?.onPlaybackEnded()
                }
            }
        }
    }

    fun setPlaylistListener(listener: EventListener) {
        playlistListener = listener
    }

    fun startPlayback(
        lifecycle: Lifecycle,
        videoPlayer: VideoPlayer?,
        listener: PlaybackListener,
    ) {
        // Restores the saved index and seek position. If the URL at that index is null or blank,
        // no listener or player is attached at all.
        val preference = FitFestPreference.getInstance()
        currentIndex = preference.currentPosition
        val mediaUrl = getCurrentMediaOrNull()?.mediaUrl
        if (!mediaUrl.isNullOrBlank()) {
            val position = preference.seekPosition
            setPlayerListener(listener)
            attachPlayer(lifecycle, videoPlayer)
            playUrl(mediaUrl, startWindowIndex = 0, startPosition = position)
        }
    }

    fun setPlayerListener(playerListener: PlaybackListener) {
        this.playerListener = playerListener
    }

    fun getCurrentIndex(): Int = currentIndex

    fun setCurrentIndex(counter: Int) {
        currentIndex = counter
    }

    /**
     * Due when the feature flag is on and the last-seen time is at least a day old. At currentTime
     * 100,000,000 the cutoff is 100,000,000 − 86,400,000 = 13,600,000.
     */
    @JvmOverloads
    fun isRefreshDue(
        fitFestPreference: FitFestPreference = FitFestPreference.getInstance(),
        faPreference: FeatureFlagPreferences = FeatureFlagPreferences.getInstance(),
        currentTime: Long = System.currentTimeMillis()
    ): Boolean {
        return faPreference.miniVideoPlayer &&
            fitFestPreference.lastSeenTime <= (currentTime - DateUtils.DAY_IN_MILLIS)
    }

    fun hasPlayableMedia(): Boolean {
        val appConfigPreference = AppConfigPreference.getInstance()
        return isPlayableWith(appConfigPreference)
    }

    @VisibleForTesting
    fun isPlayableWith(appConfigPreference: AppConfigPreference): Boolean {
        // Not playable when a prompt is due today or the configured media list is null or empty.
        return !appConfigPreference.isPromptDueToday() &&
            !(appConfigPreference.getMiniVideoPlayerConfig()?.mediaList.isNullOrEmpty())
    }

    fun refreshPlaylist() {
        syncIdsFromMedia(getMediaList())
    }

    fun getCurrentMediaOrNull(): Media? = getMediaList().getOrNull(currentIndex)

    /**
     * The index increments even when no media exists there; force=true reloads even while the
     * player is playing.
     */
    fun playNext() {
        currentIndex++
        getCurrentMediaOrNull()?.mediaUrl?.let { url ->
            playUrl(url, true)
            Log.d("fit_fest", "onNext called")
        }
    }

    /**
     * Mirrors playNext: the index can drop below 0, in which case getCurrentMediaOrNull returns
     * null and nothing plays.
     */
    fun playPrevious() {
        currentIndex--
        getCurrentMediaOrNull()?.mediaUrl?.let { url ->
            playUrl(url, true)
            Log.d("fit_fest", "onPrev called")
        }
    }

    fun getVolume(): Float = volume

    fun setVolume(volume: Float) {
        this.volume = volume
        // Applies at once to an attached player, and to later items through loadMedia.
        videoPlayer?.setVolume(volume)
    }

    fun isUrlCached(url: String): Boolean = ExoPlayerProvider.isCached(url)

    fun hasPlayer(): Boolean = videoPlayer != null

    /**
     * Registers the player as a lifecycle observer. Exceptions from state handling are reported to
     * CrashReporter instead of being thrown to the player.
     */
    fun attachPlayer(
        lifecycle: Lifecycle,
        playerView: VideoPlayer?,
    ) {
        videoPlayer = playerView
        videoPlayer?.let { lifecycle.addObserver(it) }
        videoPlayer?.setPlayerListener(object : VideoPlayer.VideoPlayerListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                Log.d("fit_fest", "onPlayerStateChanged playWhenReady=$playWhenReady, playbackState=$playbackState")
                try {
                    handlePlaybackState(playbackState)
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }

            override fun onPlaybackError(throwable: Throwable) {
                Log.d("fit_fest", "onPlayerError $throwable")
            }
        })
        videoPlayer?.setDataSourceFactory(ExoPlayerProvider.getDataSourceFactory())
    }

    /**
     * Removes the observer and releases the provider, but keeps the videoPlayer reference, so
     * hasPlayer still returns true.
     */
    fun detachPlayer(lifecycle: Lifecycle) {
        videoPlayer?.let { lifecycle.removeObserver(it) }
        ExoPlayerProvider.release()
    }

    // ── Public facade methods for external callers ────────────────────────────

    fun pause() {
        // The paused flag stops the next ready state from turning playWhenReady back on. The
        // player is only reached when videoPlayer is a PlayerView.
        paused = true
        (videoPlayer as? PlayerView)?.player?.playWhenReady = false
    }

    @JvmOverloads
    fun playUrl(mediaUrl: String, force: Boolean = false, startWindowIndex: Int = C.INDEX_UNSET, startPosition: Long = C.TIME_UNSET) {
        // Without force, nothing loads while the player is playing; an empty URL is always
        // ignored.
        if ((force || isPlayerPlaying().not()) && mediaUrl.isNotEmpty()) {
            videoPlayer?.loadMedia(mediaUrl, volume, startWindowIndex, startPosition)
            videoPlayer?.preparePlayer(force)

            // Reports the media at currentIndex, read again from getMediaList().
            playerListener?.onMediaChanged(getMediaList()[currentIndex])
        }
    }

    fun resume() {
        paused = false
        // Marks the next progress report as the first one after a resume.
        durationReported = false
        (videoPlayer as? PlayerView)?.player?.playWhenReady = true
    }

    fun logEvent(
        mapBuilder: MapBuilder<String, Any>
    ) {
        // Adds the current media type, when there is one, to the caller's map before sending it.
        getCurrentMediaOrNull()?.type?.let { mapBuilder.put("type", it) }
        CleverTapUtils2.sendEventWithMap("mini_video_player", mapBuilder.build())
    }

    /** The mini video card was shown again on the dashboard and resumed: its view is logged. */
    fun onMiniVideoShown() {
        logEventWithParam("user_action", "view")
    }

    fun logEventWithParam(param: String, value: String) {
        // Capacity 2 holds the given parameter plus the optional "type".
        val mapBuilder = MapBuilder.create(2)
        mapBuilder.put(param, value)
        getCurrentMediaOrNull()?.type?.let { mapBuilder.put("type", it) }
        CleverTapUtils2.sendEventWithMap("mini_video_player", mapBuilder.build())
    }

    override fun onDownloadUpdated(download: Download) {
        Log.d("fit_fest", "onDownloadsChanged")
        val downloadId = download.request.id
        try {
            val id = downloadId.toInt()
            // Only a completed or failed download with a queued id advances the chain. It removes
            // the head of the queue, not the matching id.
            if (queuedIds.contains(id)) {
                if (download.state == Download.STATE_COMPLETED || download.state == Download.STATE_FAILED) {
                    if (queuedIds.isNotEmpty()) {
                        queuedIds.removeAt(0)
                    }
                    playNextPending()
                }
            }
        } catch (e: Exception) {
            // A non-numeric request id throws NumberFormatException, which ends up here and is
            // reported.
            Log.d("fit_fest", "onDownloadsChangedexception")
            CrashReporter.logException(e)
        }
    }

    override fun onPrepareFailed(id: String) {
        try {
            val downloadId = id.toInt()
            // Same advance rule as onDownloadUpdated, applied when preparing the download fails.
            if (queuedIds.contains(downloadId)) {
                if (queuedIds.isNotEmpty()) {
                    queuedIds.removeAt(0)
                }
                playNextPending()
            }
        } catch (e: Exception) {
            Log.d("fit_fest", "onDownloadFailed:: ${e.message}")
            CrashReporter.logException(e)
        }
    }

    fun registerListener() {
        val downloadTracker = ExoPlayerProvider.getDownloadTracker()
        // Without this call, download callbacks never reach the controller; unregisterListener
        // removes it again.
        downloadTracker.addListener(this)
    }

    fun unregisterListener() {
        val downloadTracker = ExoPlayerProvider.getDownloadTracker()
        downloadTracker.removeListener(this)
    }

    companion object
}
