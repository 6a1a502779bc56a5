/*
 * Drives a supplied VideoPlayer for story playback and reports player state to one Listener. start
 * must come first: it stores the player, listener and volume, then resets the player, binds it to
 * the lifecycle and installs the state callbacks. play(url) loads each story with the stored
 * volume, while pause, play() and setVolume act on the current player. Failures in setup or
 * loading are logged and sent to onError with the current URL.
 */
package app.stories

import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.common.Player
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.exoplayer.VideoPlayer

class StoriesVideoHelper {

    /**
     * Set by start. While it is null, the control methods do nothing and play(url) reports an
     * error.
     */
    private var videoPlayer: VideoPlayer? = null
    private var listener: Listener? = null
    private var mediaUrl: String? = null
    /**
     * Kept so play(url) loads each story with the last volume set.
     */
    private var volume: Float = 1f

    val isPlaying: Boolean
        get() = videoPlayer?.isPlaying() ?: false


    /**
     * Does nothing if start passed a null player; then no callbacks are installed, and a later
     * play(url) reports an error.
     */
    private fun setupPlayer(lifecycle: Lifecycle) {
        try {
            videoPlayer?.let { player ->
                player.reset()
                player.bindLifecycle(lifecycle)
                player.player?.playWhenReady = true
                player.setPlayerListener(object : VideoPlayer.VideoPlayerListener {
                    override fun onPlaybackError(throwable: Throwable) {
                        IxtevoLogger.debug(
                            "StoriesVideoHelper",
                            "onPlayerError ${throwable.message}"
                        )
                        listener?.onError(mediaUrl, throwable)
                    }

                    override fun onPlayerStateChanged(
                        playWhenReady: Boolean,
                        playbackState: Int
                    ) {
                        IxtevoLogger.debug(
                            "StoriesVideoHelper", "onPlayerStateChanged " +
                                    "playWhenReady=$playWhenReady, playbackState=$playbackState"
                        )
                        // ENDED is reported regardless of playWhenReady. READY reports playing
                        // only when playback is requested, so a paused ready player sends nothing,
                        // and IDLE sends nothing.
                        if (playbackState == Player.STATE_ENDED) {
                            listener?.onEnded()
                        } else if (playbackState == Player.STATE_READY && playWhenReady) {
                            // Passes the URL stored when the callback fires, which is the latest
                            // play(url) argument.
                            listener?.onPlaying(mediaUrl)
                        } else if (playbackState == Player.STATE_BUFFERING) {
                            listener?.onBuffering(mediaUrl)
                        }
                    }

                })
            }
        } catch (e: Exception) {
            // Wrapping keeps the original exception as the cause of the Throwable the listener
            // receives.
            listener?.onError(mediaUrl, Throwable(e))
            CrashReporter.logException(e)
        }
    }

    fun pause() {
        videoPlayer?.pausePlayback()
    }

    /**
     * Calling start again replaces the player and listener and installs callbacks on the new
     * player.
     */
    fun start(lifecycle: Lifecycle, videoPlayer: VideoPlayer?, volume: Float, listener: Listener) {
        this.videoPlayer = videoPlayer
        this.listener = listener
        this.volume = volume
        setupPlayer(lifecycle)
    }

    /**
     * Applies to the current player now and to later loads through the stored volume.
     */
    fun setVolume(volume: Float) {
        this.volume = volume
        videoPlayer?.setVolume(volume)
    }

    fun play(mediaUrl: String?) {
        // Stored before the check, so an error report carries the URL that was requested, even a
        // null or empty one.
        this.mediaUrl = mediaUrl
        if (!mediaUrl.isNullOrEmpty() && videoPlayer != null) {
            // Loads with the stored volume; C.TIME_UNSET is Media3's unset-time marker.
            try {
                (videoPlayer as VideoPlayer).load(
                    mediaUrl,
                    volume,
                    -1,
                    C.TIME_UNSET
                )
                // Sets play-when-ready on both the underlying Media3 player and the wrapper, so
                // the new item plays once it is ready.
                videoPlayer?.player?.playWhenReady = true
                videoPlayer?.setPlayWhenReady(true)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                listener?.onError(mediaUrl, Throwable(e))
            }
        } else {
            // A null or empty URL and a missing player both take this path with the same message.
            listener?.onError(mediaUrl, Throwable("MediaUrl/Video player null"))
        }

    }

    /**
     * Resumes the current video where it paused, without reloading it.
     */
    fun play() {
        // Sets play-when-ready on both the Media3 player and the wrapper, as play(url) does after
        // loading.
        videoPlayer?.player?.playWhenReady = true
        videoPlayer?.setPlayWhenReady(true)
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        // Rebinds only the current player; callbacks stay as start installed them.
        videoPlayer?.bindLifecycle(lifecycle)
    }

    /**
     * Stops the current item, then prepares the player again with play-when-ready set. The helper
     * keeps its player, listener and URL references.
     */
    fun release() {
        videoPlayer?.let { player ->
            player.player?.stop()
            player.player?.playWhenReady = true
            player.preparePlayer()
            player.setPlayWhenReady(true)
        }
    }

    /**
     * Called from the player callbacks installed by start and from play(url) failures; mediaUrl is
     * the last URL passed to play(url).
     */
    interface Listener {

        fun onPlaying(mediaUrl: String?)

        fun onEnded()

        fun onBuffering(mediaUrl: String?)

        fun onError(mediaUrl: String?, throwable: Throwable)
    }
}
