/*
 * Embeds a YouTube player view that plays the video id given in the arguments and tracks the
 * playback position so a fullscreen activity can continue from it. setupViews binds the view and
 * calls initPlayer, which registers the view with the lifecycle, creates a fullscreen listener and
 * a player listener, and connects the button to toggleFullscreen. Entering fullscreen starts
 * NewYoutubePlayerActivity with request code 1111. When that activity returns result code 1111
 * with data, the returned id and position replace the current ones and the listeners are rebuilt.
 * onDestroy removes the current listeners and releases the view.
 */
package com.obvivio.basic.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.binding3.YoutubePlayerBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.NewYoutubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

@StabilityInferred(parameters = 0)
class YoutubePlayerFragment: BaseBindingFragment<YoutubePlayerBinding>() {

    /**
     * Null when the argument was absent; then no video is loaded, and fullscreen passes an empty
     * id.
     */
    private var videoId: String? = null
    /**
     * Set by player progress callbacks and by the fullscreen activity result; every loadVideo call
     * starts from this position.
     */
    private var currentSeconds: Float = 0f

    private lateinit var youTubePlayerView: YouTubePlayerView
    private lateinit var abstractYouTubePlayerListener: AbstractYouTubePlayerListener
    private lateinit var fullScreenListener: FullscreenListener
    /**
     * Flipped by the button and set by the fullscreen listener; it picks which resize
     * toggleFullscreen applies next.
     */
    private var fullscreen: Boolean = false

    companion object Factory {
        fun newInstance(videoId: String?): YoutubePlayerFragment {
            val bundle = Bundle()
            bundle.putString("youtube_video_id", videoId)
            val fragment = YoutubePlayerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initPlayer() {
        lifecycle.addObserver(youTubePlayerView)

        fullScreenListener = object : FullscreenListener {
            // Opens the separate player activity with the current id and position; exitFullscreen
            // is not called here, and the embedded view is shrunk with wrapContent instead.
            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                startActivityForResult(
                    NewYoutubePlayerActivity.createIntent(
                        requireContext(),
                        videoId ?: "",
                        currentSeconds,
                        true
                    ),
                    1111
                )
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
                // Position in seconds as a float, for example 12.5 after twelve and a half seconds
                // of playback.
                currentSeconds = second
            }

            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                try {
                    // Starts at currentSeconds, so after a return from fullscreen playback
                    // continues at the position the activity reported.
                    videoId?.let { youTubePlayer.loadVideo(it, currentSeconds) }
                }
                catch (th: Throwable) {
                    CrashReporter.logException(th)
                }
            }
        }

        // Loads the same video at currentSeconds when the player is handed over; errors from
        // loading are logged, not thrown.
        youTubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                videoId?.let {
                    try {
                        youTubePlayer.loadVideo(it, currentSeconds)
                    }
                    catch (th: Throwable) {
                        CrashReporter.logException(th)
                    }
                }
            }
        })

        youTubePlayerView.addFullscreenListener(fullScreenListener)
        youTubePlayerView.addYouTubePlayerListener(abstractYouTubePlayerListener)

        // Each initPlayer call sets the click listener again, replacing the previous one rather
        // than adding a second.
        binding.button.setOnClickListener(::toggleFullscreen)
    }

    /**
     * Resizes the view and flips the fullscreen flag; the fullscreen listener also changes the
     * flag.
     */
    private fun toggleFullscreen(view: View) {
        if (fullscreen) {
            youTubePlayerView.wrapContent()
        } else {
            youTubePlayerView.matchParent()
        }
        fullscreen = !fullscreen
    }

    override fun readArguments(extras: Bundle) {
        // Must be read before setupViews, because initPlayer loads whatever id is set at that
        // point.
        videoId = extras.getString("youtube_video_id")
    }

    override fun setupViews() {
        // Must be assigned before initPlayer, which uses this lateinit view; onActivityResult and
        // onDestroy rely on it too.
        youTubePlayerView = binding.flYoutubeLayout
        initPlayer()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): YoutubePlayerBinding {
        return YoutubePlayerBinding.inflate(inflater, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resumes playback where the fullscreen player stopped
        if (resultCode == 1111 && requestCode == 1111) {
            // Without data, the video, position and listeners stay as they are.
            if (data != null) {
                videoId = data.getStringExtra("video_id")
                // A missing position defaults to 0, so playback restarts from the beginning.
                currentSeconds = data.getFloatExtra("current_seconds", 0f)
                // Removes the current pair of listeners, then runs initPlayer again, which adds a
                // new pair; that pair is removed in onDestroy.
                youTubePlayerView.removeFullscreenListener(fullScreenListener)
                youTubePlayerView.removeYouTubePlayerListener(abstractYouTubePlayerListener)
                initPlayer()
            }
        }
    }

    override fun onDestroy() {
        try {
            youTubePlayerView.removeFullscreenListener(fullScreenListener)
            youTubePlayerView.removeYouTubePlayerListener(abstractYouTubePlayerListener)
            // Any exception here is logged, for example when the lateinit fields were never set
            // because setupViews did not run, so super.onDestroy still runs.
            youTubePlayerView.release()
        }
        catch (th: Throwable) {
            CrashReporter.logException(th)
        }
        super.onDestroy()
    }
}
