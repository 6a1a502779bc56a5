/*
 * Wraps a VideoPlayer for a single media URL and forwards its playback events to a Listener.
 * prepare must come first: it stores the URL, player and listener, binds the player to the
 * lifecycle, attaches the event mapping and data source, then starts playback. unbind detaches the
 * player from the lifecycle.
 */
package app.plan.video

import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.common.Player
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.exoplayer.ExoPlayerProvider
import com.obvivio.exoplayer.VideoPlayer

/**
 * Used in plan detail.
 */
class PlanDetailVideoHelper() {

    private var listener:Listener ?= null

    private var videoPlayer:VideoPlayer ?= null
    private var mediaUrl:String = ""

    interface Listener{
        fun onError(throwable: Throwable)
        fun onPlaying()
        fun onEnded()
        fun onBuffering()
    }

    private fun initPlayer(lifeCycle:Lifecycle){
        try{
            videoPlayer?.bindLifecycle(lifeCycle)
            videoPlayer?.setPlayerListener(object :VideoPlayer.VideoPlayerListener{
                override fun onPlaybackError(throwable: Throwable) {
                    IxtevoLogger.debug("PlanDetailVideoHelper", "onPlayerError ${throwable.message}")
                    listener?.onError(throwable)
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    IxtevoLogger.debug(
                        "PlanDetailVideoHelper",
                        "onPlayerStateChanged playWhenReady=$playWhenReady, playbackState=$playbackState"
                    )
                    // Only ended, ready-while-playing and buffering are reported; idle and
                    // paused-ready states pass silently.
                    when {
                        playbackState == Player.STATE_ENDED -> listener?.onEnded()
                        playbackState == Player.STATE_READY && playWhenReady -> listener?.onPlaying()
                        playbackState == Player.STATE_BUFFERING -> listener?.onBuffering()
                    }
                }

            })
            videoPlayer?.setDataSourceFactory(ExoPlayerProvider.dataSourceFactory())
        }
        catch (e: Exception){
            // Setup failures reach both the listener and the crash reporter; the listener is
            // already set because prepare assigns it before calling initPlayer.
            listener?.onError(Throwable(e))
            CrashReporter.logException(e)
        }
    }

    fun play(){
        // With a null videoPlayer and a set URL, every call is skipped and no error is reported.
        if(mediaUrl.isNotEmpty()) {
            try {
                videoPlayer?.load(mediaUrl, 0f, C.INDEX_UNSET, C.TIME_UNSET)
                videoPlayer?.setPlayWhenReady(true)
                // Play-when-ready is set both on the wrapper and directly on its underlying
                // player.
                videoPlayer?.player?.playWhenReady = true
            }catch (e: Exception){
                CrashReporter.logException(e)
                listener?.onError(Throwable(e))
            }
        }
        else
            listener?.onError(Throwable("MediaUrl null"))
    }

    fun unbind(lifecycle: Lifecycle) {
        videoPlayer?.unbindLifecycle(lifecycle)
    }

    fun prepare(lifecycle: Lifecycle, videoPlayer: VideoPlayer?, mediaUrl: String, listener:Listener) {
        // A blank URL returns before storing anything, so no listener callback fires at all.
        if(mediaUrl.isBlank())
            return
        this.mediaUrl = mediaUrl
        this.videoPlayer = videoPlayer
        this.listener = listener
        initPlayer(lifecycle)
        play()
    }
}
