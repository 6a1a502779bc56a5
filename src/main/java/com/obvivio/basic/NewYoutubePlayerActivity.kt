/*
 * Plays one YouTube video named by intent extras, starting from a given second. It can also run in
 * a launched-fullscreen mode that hands the playback position back to the caller. onCreate reads
 * the extras, ties the player view to the lifecycle and attaches a player listener and a
 * fullscreen listener. loadVideo is reached from both the ready callback and onReady, and
 * videoLoadRequested lets only the first call load. currentSecond follows playback and is returned
 * with result code 1111 when a launched-fullscreen session ends. onDestroy detaches both listeners
 * and releases the player.
 */
package com.obvivio.basic

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import app.binding3.YoutubeVideoBinding

class NewYoutubePlayerActivity : BindingActivity<YoutubeVideoBinding>() {

    private var videoId: String? = null
    /**
     * Starts at the launch position and is overwritten by onCurrentSecond, so returnResult reports
     * the last second reached.
     */
    private var currentSecond = 0f
    /**
     * Fixed at launch from the "full_screen" extra. isFullscreenShown instead tracks the player's
     * own fullscreen toggling through the listener.
     */
    private var fullScreen = false
    private var isFullscreenShown = false
    /**
     * Set before the load is attempted, so a second caller or a failed attempt never triggers
     * another load.
     */
    private var videoLoadRequested = false

    private lateinit var abstractYouTubePlayerListener: AbstractYouTubePlayerListener
    private lateinit var youTubePlayerFullScreenListener: FullscreenListener

    override fun inflateBinding(): YoutubeVideoBinding = YoutubeVideoBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
    }

    /**
     * If the player is shown fullscreen in a normal launch, back only shrinks it and the activity
     * stays. In a fullscreen launch, back saves the result and finishes. For example, with
     * full_screen false and the player fullscreen, the first back shrinks the player and a later
     * back finishes.
     */
    override fun onBackPressed() {
        if (isFullscreenShown) {
            binding.youtubePlayer.wrapContent()
            if (!fullScreen) {
                return
            }
        }

        if (fullScreen) {
            returnResult()
        }

        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val youtubePlayerView = binding.youtubePlayer
        // As a lifecycle observer the player view is told about the activity's lifecycle changes.
        lifecycle.addObserver(youtubePlayerView)

        supportActionBar?.hide()
        videoId = intent.getStringExtra("video_id")
        currentSecond = intent.getFloatExtra("current_seconds", 0f)
        fullScreen = intent.getBooleanExtra("full_screen", false)

        // A fullscreen launch hides the status bar, locks landscape and stretches the player
        // before any video loads.
        if (fullScreen) {
            hideSystemBars()
            binding.youtubePlayer.matchParent()
        }

        binding.backButton.setOnClickListener { onBackPressed() }

        // Both this callback and onReady call loadVideo; only the first call loads the video
        // once the player is ready.
        youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                loadVideo(youTubePlayer)
            }
        })

        abstractYouTubePlayerListener = object : AbstractYouTubePlayerListener() {

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                super.onCurrentSecond(youTubePlayer, second)
                currentSecond = second
            }

            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                loadVideo(youTubePlayer)
            }
        }

        youtubePlayerView.addYouTubePlayerListener(abstractYouTubePlayerListener)

        youTubePlayerFullScreenListener = object : FullscreenListener {

            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                // In a fullscreen launch the bars and size were already set in onCreate, so only
                // the flag changes here.
                if (!fullScreen) {
                    hideSystemBars()
                    binding.youtubePlayer.matchParent()
                }
                isFullscreenShown = true
            }

            // In a fullscreen launch, leaving player fullscreen ends the activity and returns the
            // position. Otherwise the status bar and portrait orientation are restored.
            override fun onExitFullscreen() {
                binding.youtubePlayer.wrapContent()
                if (!fullScreen) {
                    showSystemBars()
                } else {
                    returnResult()
                    finish()
                }
                isFullscreenShown = false
            }
        }

        youtubePlayerView.addFullscreenListener(youTubePlayerFullScreenListener)
    }

    override fun onDestroy() {
        // Any failure while detaching or releasing is reported instead of thrown, so
        // super.onDestroy still runs.
        try {
            val youtubePlayerView = binding.youtubePlayer
            youtubePlayerView.removeFullscreenListener(youTubePlayerFullScreenListener)
            youtubePlayerView.removeYouTubePlayerListener(abstractYouTubePlayerListener)
            youtubePlayerView.release()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        super.onDestroy()
    }

    private fun onFullscreenButtonClick(view: View) {
        if (isFullscreenShown) {
            binding.youtubePlayer.wrapContent()
        } else {
            binding.youtubePlayer.matchParent()
        }
    }

    private fun hideSystemBars() {
        // Only the status bar is hidden, and the orientation is locked to landscape;
        // showSystemBars reverses both, locking portrait.
        val windowInsetsControllerCompat =
            WindowInsetsControllerCompat(window, binding.root)
        windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.statusBars())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun showSystemBars() {
        val windowInsetsControllerCompat =
            WindowInsetsControllerCompat(window, binding.root)
        windowInsetsControllerCompat.show(WindowInsetsCompat.Type.statusBars())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun returnResult() {
        val data = Intent()
        // The video id may be null here if the launching intent had none.
        data.putExtra("video_id", videoId)
        data.putExtra("current_seconds", currentSecond)

        // The caller gets the custom code 1111 rather than RESULT_OK and must check for that value
        // to read the extras.
        setResult(1111, data)
    }

    private fun loadVideo(youTubePlayer: YouTubePlayer) {
        if (videoLoadRequested) {
            return
        }
        videoLoadRequested = true
        try {
            // The local copy lets the null check smart-cast the mutable property.
            val videoIdToLoad = videoId
            if (videoIdToLoad != null) {
                // Playback starts at currentSecond, which is the launch position because no
                // progress has been reported yet.
                youTubePlayer.loadVideo(videoIdToLoad, currentSecond)
            } else {
                try {
                    Toast.makeText(
                        this@NewYoutubePlayerActivity,
                        "Invalid VideoId",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Logs when the toast was shown off the main thread.
                    if (Looper.myLooper() !== Looper.getMainLooper()) {
                        IxtevoLogger.debug(
                            "debug-toast",
                            "Toast on non UI Thread"
                        )
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    companion object {

        /**
         * The extra keys written here are the ones onCreate reads back: "video_id",
         * "current_seconds" and "full_screen".
         */
        fun createIntent(
            context: Context,
            videoId: String,
            currentSecond: Float,
            showFullscreen: Boolean
        ): Intent {
            val intent = Intent(context, NewYoutubePlayerActivity::class.java)
            intent.putExtra("video_id", videoId)
            intent.putExtra("current_seconds", currentSecond)
            intent.putExtra("full_screen", showFullscreen)
            return intent
        }

        fun start(context: Context, videoId: String, currentSecond: Float, showFullscreen: Boolean) {
            val intent = createIntent(context, videoId, currentSecond, showFullscreen)
            context.startActivity(intent)
        }
    }
}
