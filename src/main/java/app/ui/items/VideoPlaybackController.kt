/*
 * Listens to a VideoPlayer and swaps the preview image for the player once playback is ready. It
 * re-prepares a finished video up to repeatCount times, auto-starts playback once when isAutoPlay
 * holds, and logs an analytics event for play and pause toggles. playCount, awaitingUserPlay and
 * isNewVideo carry this state between callbacks, and replaceVideo resets them for a new URL.
 */
package app.ui.items

import android.view.View
import android.widget.ImageView
import androidx.media3.common.Player
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.exoplayer.VideoPlayer

internal class VideoPlaybackController(
    private val repeatCount: Int,
    private val player: VideoPlayer,
    private val previewImage: ImageView?,
    private val isAutoPlay: Boolean,
    videoUrl: String?
) : VideoPlayer.VideoPlayerListener {

    private var playCount = 0
    private var currentVideoUrl: String? = videoUrl
    private var isNewVideo = true
    private var awaitingUserPlay: Boolean = !isAutoPlay

    /**
     * Only pauses the player and resets the counters; the URL is kept for analytics events and is
     * not loaded here.
     */
    fun replaceVideo(videoUrl: String?) {
        isNewVideo = true
        player.player?.playWhenReady = false
        awaitingUserPlay = !isAutoPlay
        playCount = 0
        currentVideoUrl = videoUrl
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            previewImage?.visibility = View.GONE
            player.visibility = View.VISIBLE
        }

        // A repeat count of -1 repeats without limit.
        if (playbackState == Player.STATE_ENDED) {
            if (playCount < repeatCount || repeatCount == -1) {
                player.preparePlayer()
                awaitingUserPlay = true
                playCount++
            }
        }

        // Trace with isAutoPlay and repeatCount 2: the first paused READY starts playback and sets
        // awaitingUserPlay, so every later paused READY waits for the user. With repeatCount -1,
        // every paused READY restarts playback.
        val shouldAutoReplay = playbackState == Player.STATE_READY &&
            !playWhenReady &&
            (!awaitingUserPlay || repeatCount == -1)

        if (shouldAutoReplay) {
            player.player?.playWhenReady = true
            isNewVideo = true
            awaitingUserPlay = true
            playCount++
            return
        }

        // isNewVideo suppresses the event for the first playing READY after a load or an
        // auto-start, so that start is not logged as a toggle.
        if (playbackState == Player.STATE_READY) {
            when {
                playWhenReady && !isNewVideo -> sendPlayToggleEvent()
                !playWhenReady -> sendPlayToggleEvent()
                isNewVideo -> isNewVideo = false
            }
        }
    }

    override fun onPlayerError(throwable: Throwable) = Unit

    private fun sendPlayToggleEvent() {
        val url = currentVideoUrl ?: return
        CleverTapUtils2.sendEventWithMap(
            "ixtevo_content",
            MapBuilder.create(2)
                .put("video_actions", "play_button_toggle")
                .put("video_url", url)
                .build()
        )
    }
}
