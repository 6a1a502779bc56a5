/*
 * Drives a VideoPlayer for stories and turns its events into Listener callbacks. attach must come
 * first: it stores the player, listener and volume, then bindPlayer initializes the player, ties
 * it to the lifecycle and installs the event listener. playMedia, pausePlayback, resumePlayback
 * and setVolume then act on that stored player. With no player they do nothing, except playMedia,
 * which reports an error.
 */
package com.obvivio.stories.helper

import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.common.Player
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.exoplayer.VideoPlayer

class StoriesVideoHelper {

    private var player: VideoPlayer? = null
    private var mediaUrl: String? = null
    private var listener: Listener? = null
    /**
     * Kept so that playMedia starts each video at the last volume set through attach or setVolume.
     */
    private var volume: Float = 1f


    private fun bindPlayer(lifecycle: Lifecycle) {
        try {
            player?.let {
                it.initializePlayer()
                it.bindLifecycle(lifecycle)


                it.player?.playWhenReady = true
                it.setPlayerListener(object :
                    VideoPlayer.PlayerEventListener {
                    override fun onPlayerError(throwable: Throwable) {
                        listener?.onError(mediaUrl, throwable)
                    }

                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        // Branches are checked in order and only the first match fires. Ended
                        // wins, and ready counts only while playWhenReady is true, so a paused
                        // ready player and idle states produce no callback.
                        when {
                            playbackState == Player.STATE_ENDED -> {
                                listener?.onPlaybackEnded()
                            }

                            playWhenReady && playbackState == Player.STATE_READY -> {
                                listener?.onPlaybackStarted(mediaUrl)
                            }

                            playbackState == Player.STATE_BUFFERING -> {
                                listener?.onBuffering(mediaUrl)
                            }
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // Setup failures are both reported to the listener and logged.
            listener?.onError(mediaUrl, Throwable(e))
            ErrorLogger.log(e)
        }
    }

    fun attach(
        lifecycle: Lifecycle,
        player: VideoPlayer?,
        volume: Float,
        listener: Listener
    ) {
        this.player = player
        this.listener = listener
        this.volume = volume
        bindPlayer(lifecycle)
    }

    fun setVolume(volume: Float) {
        this.volume = volume
        player?.setVolume(volume)
    }

    fun playMedia(mediaUrl: String?) {

        // An empty or null URL fails early with the same message as a missing player.
        if (mediaUrl.isNullOrEmpty()) {
            listener?.onError(mediaUrl, Throwable("MediaUrl/Video player null"))
            return
        }

        player?.let {
            try {
                it.playVideo(
                    mediaUrl = mediaUrl,
                    videoVolume = volume,
                    videoRepeat = -1,
                    savedPosition = C.TIME_UNSET
                )
                it.player?.playWhenReady = true
                it.setPlaying(true)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                listener?.onError(mediaUrl, Throwable(e))
            }
        } ?: listener?.onError(mediaUrl, Throwable("MediaUrl/Video player null"))
    }

    fun pausePlayback() {
        player?.pause()
    }

    fun resumePlayback() {
        player?.let {
            it.restorePlayer()
            it.player?.playWhenReady = true
            it.play()
            it.setPlaying(true)
        }
    }

    fun unbindLifecycle(lifecycle: Lifecycle) {
        player?.unbindLifecycle(lifecycle)
    }

    /**
     * Reports false when no player is attached.
     */
    fun isPlaying() = player?.isPlaying() ?: false

    interface Listener {
        fun onPlaybackStarted(mediaUrl: String?)
        fun onPlaybackEnded()
        fun onBuffering(mediaUrl: String?)
        fun onError(mediaUrl: String?, throwable: Throwable)
    }
}
