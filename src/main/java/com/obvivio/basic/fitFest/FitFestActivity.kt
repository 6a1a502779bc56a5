/*
 * Plays a list of media clips full screen, story style, and mirrors playback in a segmented
 * progress bar. MiniVideoPlayerController holds the media list, the current index and the volume.
 * The activity sends it taps, long presses and button clicks, and receives its callbacks for media
 * changes, progress and clip end to update the bar and the call-to-action button. onCreate checks
 * the list first, then sets the insets, the listeners and the segment count before it starts
 * playback. onDestroy stops the bar and detaches the player before the platform teardown.
 */
package com.obvivio.basic.fitFest

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.StoryPlayerBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.DashboardMiniPlayerEventData
import com.obvivio.basic.rest.models.Media

class FitFestActivity : BindingActivity<StoryPlayerBinding>(),
    MiniVideoPlayerController.PlaybackListener, com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar.CompletedSegmentListener {
    /**
     * Set by the long-press listener and read on ACTION_UP, so releasing a plain tap never resumes
     * playback that was not paused.
     */
    private var isLongPressing = false
    /**
     * Created with the activity, so onCreate can query its media list before super.onCreate runs.
     */
    private val presenter = MiniVideoPlayerController()

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, FitFestActivity::class.java)
        }
    }

    private fun moveToNext() {
        presenter.playNext()
    }

    private fun moveToPrevious() {
        presenter.playPrevious()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupClickListeners() {
        // The previousButton closes the screen; it does not step back a clip.
        binding.previousButton.setOnClickListener { finish() }

        binding.nextButton.setOnClickListener {
            // Volume is treated as on or off: exactly 0f unmutes to 1f, and any other value mutes
            // to 0f and shows the mute icon.
            if (presenter.getVolume() == 0f) {
                presenter.setVolume(1f)
                binding.nextButton.setImageResource(R.drawable.JARVIS_UNMUTE_ANIMATION)
            } else {
                presenter.setVolume(0f)
                binding.nextButton.setImageResource(R.drawable.JARVIS_MUTE_ANIMATION)
            }
        }

        binding.fitfestActionBtn.setOnClickListener {
            // A missing url or deeplink is sent to analytics as an empty string.
            val mUrl = presenter.getCurrentMediaOrNull()?.mediaUrl ?: ""
            val deeplink = presenter.getCurrentMediaOrNull()?.deeplink ?: ""
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                "mini_video_player",
                DashboardMiniPlayerEventData(
                    mUrl,
                    deeplink,
                    "expanded"
                )
            )
            presenter.logEventWithParam("user_action", "click")
            // The screen opens the deeplink and finishes only when the current media has one;
            // otherwise the click is tracked and the player stays open.
            presenter.getCurrentMediaOrNull()?.let {
                it.deeplink?.let { url ->
                    ObvivioApp.getInstance().openUrl(this, url, null)
                    finish()
                }
            }
        }

        binding.tapLeftArea.setOnClickListener {
            // The guard keeps the index within 0..size-1, so with the first clip showing a left
            // tap does nothing.
            if (presenter.getCurrentIndex() > 0) {
                binding.progressBar.decrementCompletedSegments()
                moveToPrevious()
            }
        }

        binding.tapRightArea.setOnClickListener {
            // With 3 clips at index 2, 2 < 2 is false, so a right tap cannot move past the last
            // clip.
            if (presenter.getCurrentIndex() < presenter.getMediaList().size - 1) {
                binding.progressBar.incrementCompletedSegments()
                moveToNext()
            }
        }

        // Add long press handling for both areas
        val longClickListener = View.OnLongClickListener {
            // Returning true consumes the long press so the click listener does not also fire and
            // change clips.
            isLongPressing = true
            presenter.pause()
            binding.progressBar.pause()
            true
        }
        binding.tapLeftArea.setOnLongClickListener(longClickListener)
        binding.tapRightArea.setOnLongClickListener(longClickListener)

        // Resume playback when a long press is released
        val touchListener = View.OnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
            } else if (event?.action == MotionEvent.ACTION_UP) {
                if (isLongPressing) {
                    presenter.resume()
                    binding.progressBar.resume()
                }
                isLongPressing = false
            }
            // Returning false leaves the view's own click and long-click detection running.
            false
        }
        binding.tapLeftArea.setOnTouchListener(touchListener)
        binding.tapRightArea.setOnTouchListener(touchListener)
    }

    /**
     * Fires each time a segment completes; reaching the media count means the last clip is done,
     * so the progress bar is stopped.
     */
    override fun onSegmentCompleted(segmentCount: Int) {
        IxtevoLogger.debug("fitfest", "onSegmentCompleted : $segmentCount")
        try {
            // With 4 clips, the fourth completed segment stops the bar.
            if ((segmentCount == presenter.getMediaList().size)) {
                binding.progressBar.stop()
            }
        } catch (e: Throwable) {
        }
    }

    override fun onPlaybackEnded() {
        try {
            // Marks the finished clip as done and holds the bar until the next progress callback
            // resumes it.
            binding.progressBar.incrementCompletedSegments()
            binding.progressBar.pause()
        } catch (e: Throwable) {
        }
    }

    override fun onPlaybackProgress(resetDuration: Boolean, duration: Long) {
        try {
            if (resetDuration) {
                // On a new clip, the completed segments are synced to the index, so earlier
                // segments are filled and the current one animates over the given duration.
                binding.progressBar.setCompletedSegments(presenter.getCurrentIndex())
                binding.progressBar.playSegment(duration)
            }
            binding.progressBar.resume()
            IxtevoLogger.debug("fitfest", "Duration :: $duration")
        } catch (e: Throwable) {
        }
    }

    override fun inflateBinding() = StoryPlayerBinding.inflate(layoutInflater)

    override fun onMediaChanged(media: Media) {
        try {
            media.ctaColor?.let {
                // Color.WHITE is passed as the default colour; an IllegalArgumentException from
                // this block is logged and the old colours stay.
                val color = ViewUtils2.getParsedColor(it, Color.WHITE)
                binding.fitfestActionBtn.backgroundTintList =
                    ColorStateList.valueOf(color)
                binding.previousButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                binding.nextButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                binding.progressBar.setFillColor(color)
                // The container uses the same RGB at alpha 100 of 255, so unfilled segments show a
                // translucent shade of the fill colour.
                binding.progressBar.setContainerColor(
                    Color.argb(100, Color.red(color), Color.green(color), Color.blue(color))
                )
            }
        } catch (e: IllegalArgumentException) {
            CrashReporter.logError(e)
        }
        // Set outside the try, so the button text updates even when the colour step fails; null
        // text becomes empty.
        binding.fitfestActionBtn.text = HtmlUtils.fromHtml(media.ctaText ?: "")
    }

    /**
     * Finishes right after super.onCreate (which the platform requires) when there is no media, so
     * no player or progress bar is set up for an empty list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (presenter.getMediaList().isEmpty()) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
        // Both top buttons are pushed down by the status bar height so they sit below it.
        val topNavInset = ViewUtils2.getStatusBarHeight(this)
        val params1 = binding.previousButton.layoutParams as ConstraintLayout.LayoutParams
        params1.topMargin = topNavInset
        binding.previousButton.layoutParams = params1

        val params2 = binding.nextButton.layoutParams as ConstraintLayout.LayoutParams
        params2.topMargin = topNavInset
        binding.nextButton.layoutParams = params2

        setupClickListeners()

        // One segment per clip, set before startPlayback so the bar is sized when the first
        // callbacks arrive.
        binding.progressBar.setSegmentCount(presenter.getMediaList().size)
        binding.progressBar.setCompletedSegmentListener(this)
        presenter.startPlayback(lifecycle, binding.videoPlayer, this)
    }

    override fun onDestroy() {
        // The bar and the player are released before super.onDestroy, and the analytics helper is
        // disposed with this screen.
        binding.progressBar.stop()
        presenter.detachPlayer(lifecycle)
        BaseHmeAnalyticsHelper.dispose()
        super.onDestroy()
    }
}
