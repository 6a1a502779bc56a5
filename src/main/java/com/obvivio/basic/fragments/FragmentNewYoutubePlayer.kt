/*
 * Embeds a YouTube player for one video ID and hands playback over to NewYoutubePlayerActivity for
 * full screen, then resumes from the position that activity returns. setupPlayer ties the player
 * view to the fragment lifecycle, creates a full-screen listener and a playback listener, requests
 * the player, and wires the button that resizes the view in place. Three fields, videoId,
 * currentSeconds and fullscreen, are updated by the listeners and by onActivityResult, and are
 * read when a video loads or full screen starts. onActivityResult removes the old listener objects
 * before calling setupPlayer again, and onDestroy removes them and releases the view.
 */
package com.obvivio.basic.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.NewYoutubePlayerActivity
import com.obvivio.basic.databinding.FragmentNewYoutubePlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

@StabilityInferred(parameters = 0)
class FragmentNewYoutubePlayer : BaseViewBindingFragment<FragmentNewYoutubePlayerBinding>() {

    companion object {
        private const val KEY_YOUTUBE_VIDEO_ID = "youtube_video_id"
        /**
         * Used both as the request code and as the expected result code in onActivityResult.
         */
        private const val REQ_CODE_YOUTUBE_PLAYER = 1111
        /**
         * Keys of the extras read back from the full-screen activity's result intent.
         */
        private const val VIDEO_ID = "video_id"
        private const val CURRENT_SECONDS = "current_seconds"

        fun newInstance(videoId: String?): FragmentNewYoutubePlayer {
            return FragmentNewYoutubePlayer().apply {
                arguments = Bundle().apply { putString(KEY_YOUTUBE_VIDEO_ID, videoId) }
            }
        }
    }

    private var videoId: String? = null
    /**
     * Last reported playback position in seconds. It is the start point for every loadVideo call
     * and for the full-screen activity, and it starts at 0 so the first load plays from the
     * beginning.
     */
    private var currentSeconds: Float = 0f
    /**
     * Whether the inline view is expanded. The button flips it, and the full-screen listener
     * callbacks also set it.
     */
    private var fullscreen: Boolean = false
    private lateinit var youTubePlayerView: YouTubePlayerView
    private lateinit var fullScreenListener: FullscreenListener
    private lateinit var abstractYouTubePlayerListener: AbstractYouTubePlayerListener

    override fun onArgumentsReceived(extras: Bundle) {
        videoId = extras.getString(KEY_YOUTUBE_VIDEO_ID)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNewYoutubePlayerBinding {
        return FragmentNewYoutubePlayerBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Must be assigned before setupPlayer, which uses the view throughout.
        youTubePlayerView = binding.flYoutubeLayout
        setupPlayer()
    }

    fun setupPlayer() {
        // Lets the player view follow the fragment lifecycle as an observer.
        lifecycle.addObserver(youTubePlayerView)
        fullScreenListener = object : FullscreenListener {
            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                // Continue playback in the dedicated full screen activity
                NewYoutubePlayerActivity.getStartIntent(
                    requireContext(),
                    videoId.orEmpty(),
                    currentSeconds,
                    true
                ).apply {
                    // The result comes back through onActivityResult under
                    // REQ_CODE_YOUTUBE_PLAYER; videoId.orEmpty() sends an empty string when no ID
                    // is set.
                    startActivityForResult(
                        this,
                        REQ_CODE_YOUTUBE_PLAYER
                    )
                }
                // After the hand-off, the inline view shrinks and fullscreen becomes true, so the
                // next button press calls wrapContent again and flips the flag back to false.
                youTubePlayerView.wrapContent()
                fullscreen = true
            }

            override fun onExitFullscreen() {
                fullscreen = false
            }
        }
        abstractYouTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                super.onCurrentSecond(youTubePlayer, second)
                // Keeps the position current, so a video at 42.5 s opens in full screen at 42.5 s.
                currentSeconds = second
            }

            // On ready, the same videoId is loaded at currentSeconds, which is the same call the
            // callback below makes. Errors are logged rather than thrown.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                try {
                    videoId?.let {
                        youTubePlayer.loadVideo(it, currentSeconds)
                    }
                } catch (e: Throwable) {
                    ErrorLogger.logException(e)
                }
            }
        }
        // Runs once the player is available and loads videoId at currentSeconds. A null videoId
        // loads nothing.
        youTubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                videoId?.let {
                    try {
                        youTubePlayer.loadVideo(it, currentSeconds)
                    } catch (e: Throwable) {
                        ErrorLogger.logException(e)
                    }
                }
            }
        })
        youTubePlayerView.addFullscreenListener(fullScreenListener)
        youTubePlayerView.addYouTubePlayerListener(abstractYouTubePlayerListener)
        // Only resizes inline and never launches the activity: when fullscreen is false it calls
        // matchParent and sets the flag true; when true it calls wrapContent and sets it false.
        binding.btnFullscreen.setOnClickListener {
            if (fullscreen) {
                youTubePlayerView.wrapContent()
            } else {
                youTubePlayerView.matchParent()
            }
            fullscreen = !fullscreen
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when both codes equal 1111 and an intent came back; other results are ignored.
        // A missing CURRENT_SECONDS extra gives 0f, so playback restarts from the beginning, and a
        // missing VIDEO_ID extra leaves videoId null, so nothing loads.
        if (resultCode == REQ_CODE_YOUTUBE_PLAYER && requestCode == REQ_CODE_YOUTUBE_PLAYER && data != null) {
            videoId = data.getStringExtra(VIDEO_ID)
            currentSeconds = data.getFloatExtra(CURRENT_SECONDS, 0f)
            // Removes the current listeners, then runs setup again to add new listener objects.
            youTubePlayerView.removeFullscreenListener(fullScreenListener)
            youTubePlayerView.removeYouTubePlayerListener(abstractYouTubePlayerListener)
            setupPlayer()
        }
    }

    override fun onDestroy() {
        // Wrapped in try because reading an unset lateinit field throws if initViews never ran.
        // super.onDestroy runs in every case.
        try {
            youTubePlayerView.removeFullscreenListener(fullScreenListener)
            youTubePlayerView.removeYouTubePlayerListener(abstractYouTubePlayerListener)
            youTubePlayerView.release()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
        super.onDestroy()
    }
}
