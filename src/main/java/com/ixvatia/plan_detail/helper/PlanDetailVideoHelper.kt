/*
 * Connects a supplied VideoPlayer to a lifecycle and a listener, plays one media URL and reports
 * progress through VideoStateListener. startPlayback stores the player, URL and listener, then
 * calls setupPlayer before playVideo, so the player listener and data source factory are set
 * before media is requested. Both steps act through nullable fields, so a null player makes them
 * do nothing. Exceptions from setup or play are logged and passed to onError rather than thrown.
 */
package com.ixvatia.plan_detail.helper

import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.common.Player
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.exoplayer.ExoDownloadManager
import com.obvivio.exoplayer.VideoPlayer

class PlanDetailVideoHelper {

    private var player: VideoPlayer? = null

    private var listener: VideoStateListener? = null

    private var mediaUrl: String = ""

    fun setupPlayer(lifecycle: Lifecycle) {
        try {

            // attach lifecycle
            player?.attachLifecycle(lifecycle)
            player?.setPlayerListener(object : VideoPlayer.PlayerEventListener {
                override fun onPlayerError(throwable: Throwable) {
                    listener?.onError(throwable)
                }

                // ENDED is checked first, and READY counts as playing only while playWhenReady is
                // true. Any other state, such as idle, triggers no callback.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        listener?.onEnded()
                    } else if (playbackState == Player.STATE_READY && playWhenReady) {
                        listener?.onPlaying()
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        listener?.onBuffering()
                    }
                }
            })
            player?.setDataSourceFactory(ExoDownloadManager.getDataSourceFactory())
        } catch (e: Exception) {
            listener?.onError(Throwable(e))
            ErrorLogger.log(e)
        }
    }

    fun playVideo() {
        // An empty URL is reported to the listener as an error rather than thrown.
        if (mediaUrl.isNotEmpty()) {
            try {
                player?.playMedia(mediaUrl, 0f, C.INDEX_UNSET, C.TIME_UNSET)
                player?.setAutoPlay(true)
                player?.player?.playWhenReady = true
            } catch (e: Exception) {
                ErrorLogger.log(e)
                listener?.onError(Throwable(e))
            }
        } else {
            listener?.onError(Throwable("MediaUrl null"))
        }
    }

    fun releasePlayer(lifecycle: Lifecycle) {
        player?.release(lifecycle)
    }

    fun startPlayback(
        lifecycle: Lifecycle,
        videoPlayer: VideoPlayer?,
        mediaUrl: String,
        listener: VideoStateListener
    ) {
        // A blank URL returns before any field is replaced, so the earlier player, URL and
        // listener stay in place.
        if (mediaUrl.isBlank()) {
            return
        }

        this.mediaUrl = mediaUrl
        this.player = videoPlayer
        this.listener = listener

        setupPlayer(lifecycle)
        playVideo()
    }

    interface VideoStateListener {
        fun onPlaying()
        fun onEnded()
        fun onBuffering()
        fun onError(throwable: Throwable)
    }
}
