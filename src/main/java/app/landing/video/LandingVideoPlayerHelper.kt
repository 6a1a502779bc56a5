/*
 * Drives a VideoPlayer for one media URL and reports playback through a PlaybackCallback. start
 * stores the URL, player and callback in fields, binds the player to the lifecycle and attaches a
 * listener, then calls play. Player events reach the callback through that listener. Nothing plays
 * until start receives a non-blank URL. release frees the player and also reports onEnded.
 */
package app.landing.video

import androidx.lifecycle.Lifecycle
import androidx.media3.common.Player
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.exoplayer.ExoPlayerProvider
import com.obvivio.exoplayer.VideoPlayer

private const val TAG = "LandingVideoPlayerHelp"

class LandingVideoPlayerHelper {

    /**
     * Set only by start and null before it, so every call made through it is skipped until then.
     */
    private var videoPlayer: VideoPlayer? = null
    /**
     * Stays empty until start, so calling play first reports an error instead of loading.
     */
    private var mediaUrl = ""

    private var listener: PlaybackCallback? = null

    /**
     * An exception here goes to the callback and CrashReporter but does not stop start, which
     * still calls play afterwards.
     */
    private fun setupPlayer(lifecycle: Lifecycle) {
        try {
            videoPlayer?.bindLifecycle(lifecycle)
            videoPlayer?.setPlayerListener(object : VideoPlayer.VideoPlayerListener {
                override fun onPlaybackError(throwable: Throwable) {
                    IxtevoLogger.debug(TAG, "onPlayerError ${throwable.message}")
                    listener?.onError(throwable)
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    IxtevoLogger.debug(
                        TAG,
                        "onPlayerStateChanged playWhenReady=$playWhenReady, playbackState=$playbackState"
                    )
                    // Only three cases reach the callback. STATE_READY with playWhenReady false,
                    // as when paused, fires nothing, and STATE_IDLE is never forwarded.
                    when {
                        playbackState == Player.STATE_ENDED -> listener?.onEnded()
                        playbackState == Player.STATE_READY && playWhenReady -> listener?.onPlaying()
                        playbackState == Player.STATE_BUFFERING -> listener?.onBuffering()
                    }
                }
            })
            videoPlayer?.setDataSourceFactory(ExoPlayerProvider.dataSourceFactory)
        } catch (e: Exception) {
            listener?.onError(Throwable(e))
            CrashReporter.logException(e)
        }
    }

    fun play() {
        if (mediaUrl.isNotEmpty()) {
            try {
                videoPlayer?.load(mediaUrl, 0f, -1, -9223372036854775807L)
                // The play flag is set through the wrapper and again directly on the underlying
                // player, if one is exposed.
                videoPlayer?.setPlayWhenReady(true)
                videoPlayer?.player?.playWhenReady = true
            } catch (e: Exception) {
                CrashReporter.logException(e)
                listener?.onError(Throwable(e))
            }
        } else {
            listener?.onError(Throwable("MediaUrl null"))
        }
    }

    fun start(
        lifecycle: Lifecycle,
        videoPlayer: VideoPlayer?,
        mediaUrl: String,
        listener: PlaybackCallback
    ) {
        // A blank URL returns at once, so earlier fields are kept and no callback fires, not even
        // onError.
        if (mediaUrl.isNotBlank()) {
            this.mediaUrl = mediaUrl
            this.videoPlayer = videoPlayer
            this.listener = listener
            setupPlayer(lifecycle)
            play()
        }
    }

    /**
     * The player reference and URL are kept after release, and the listener still receives onEnded
     * here.
     */
    fun release() {
        videoPlayer?.release()
        listener?.onEnded()
    }

    interface PlaybackCallback {
        fun onPlaying()
        fun onEnded()
        fun onBuffering()
        fun onError(error: Throwable)
    }
}
