/*
 * Drives a caller-supplied VideoPlayer for a landing video and turns its state changes into
 * Callback2 events. play stores the URL, player and callback in shared fields. It then runs
 * setupPlayer, which binds lifecycle, listener and download-backed data source, and then
 * startPlayback, which prepares that URL and forces playback. release frees the player and reports
 * onEnded.
 */
package com.obvivio.realtimecallingv2.video_landing

import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.common.Player
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.exoplayer.ExoDownloadManager
import com.obvivio.exoplayer.VideoPlayer

class LandingVideoPlayerHelper {
    private var player: VideoPlayer? = null
    private var listener: Callback2? = null
    private var mediaUrl: String = ""

    fun setupPlayer(lifecycle: Lifecycle) {
        try {
            player?.attachLifecycle(lifecycle = lifecycle)
            player?.setPlayerListener(
                object : VideoPlayer.PlayerListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        "onPlayerStateChanged playWhenReady=$playWhenReady, " +
                                "playbackState=$playbackState"
                        // Map: ENDED gives onEnded, READY gives onPlay only while playWhenReady is
                        // true, and BUFFERING gives onBuffering. IDLE and a paused READY send
                        // nothing.
                        if (playbackState == Player.STATE_ENDED) {
                            listener?.onEnded()
                        } else if (playbackState == Player.STATE_READY && playWhenReady) {
                            listener?.onPlay()
                        } else if (playbackState == Player.STATE_BUFFERING) {
                            listener?.onBuffering()
                        }
                    }

                    override fun onPlayerError(throwable: Throwable) {
                        "onPlayerError ${throwable.message}"
                        listener?.onError(throwable)
                    }
                }
            )
            player?.setDataSourceFactory(ExoDownloadManager.dataSourceFactory())
        } catch (ex: Exception) {
            // A setup failure reaches the callback as a wrapped Throwable before it is logged, and
            // play still goes on to startPlayback afterwards.
            listener?.onError(Throwable(ex))
            ErrorLogger.logException(ex)
        }
    }

    /**
     * Starts playback with mediaUrl in the given player view
     */
    fun startPlayback() {
        if (mediaUrl.isNotEmpty()) {
            try {
                player?.prepare(mediaUrl, 0f, -1, C.TIME_UNSET)
                player?.setAutoPlay(true)

                // Force play when we explicitly call play on VideoPlayerView
                player?.player?.playWhenReady = true
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
                listener?.onError(Throwable(ex))
            }
        } else {
            // This is reached only when startPlayback is called before play has stored a URL,
            // because play returns early on blank input.
            listener?.onError(Throwable("MediaUrl null"))
        }
    }

    fun play(lifecycle: Lifecycle, videoPlayer: VideoPlayer?, mediaUrl: String, listener: Callback2) {
        // A blank URL returns silently with no callback and keeps any earlier player, listener and
        // URL in place.
        if (mediaUrl.isBlank()) return

        // These fields must be set first, because setupPlayer and startPlayback read them instead
        // of taking parameters. With a null videoPlayer, every player call is skipped.
        this.mediaUrl = mediaUrl
        this.player = videoPlayer
        this.listener = listener
        setupPlayer(lifecycle = lifecycle)
        startPlayback()
    }

    fun release() {
        player?.releasePlayer()
        listener?.onEnded()
    }

    interface Callback2 {
        fun onPlay()
        fun onEnded()
        fun onBuffering()
        fun onError(throwable: Throwable)

    }
}
