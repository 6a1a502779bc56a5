/*
 * Plays one video full screen inside a single container, chosen by the url passed to launch, with
 * an optional fallback url. launch writes the url, source, fallback url and expand flag as extras
 * under the same keys that extractArguments reads back into the fields. onCreate shows a
 * PlayerFragment in binding.container, and because getPlayerListener returns this, the player's
 * state changes and errors come back to onPlayerStateChanged and onPlaybackError. Those callbacks
 * resume playback once when it starts paused, close the screen when playback ends, and swap in the
 * fallback url once on error. Back presses and the end of playback both remove the player fragment
 * before the activity goes away.
 */
package com.obvivio.basic.diy.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import app.binding.FrameContainerBinding
import com.obvivio.base.ViewBindingFragment
import com.obvivio.basic.R
import com.obvivio.exoplayer.PlayerFragment
import com.obvivio.exoplayer.VideoPlayer
import app.resid.AdPlaceholder

/**
 * Full-screen portrait video player activity.
 * Displays video content in a container with optional expand button.
 *
 * Use [launch] to start this activity.
 */
class PortraitVideoPlayerActivity : ViewBindingFragment<FrameContainerBinding>(), PlayerFragment.PlayerHost, VideoPlayer.VideoPlayerListener {

    companion object {

        /**
         * Launches the video player activity.
         *
         * @param context Context
         * @param url Primary video URL to play
         * @param source Video source identifier
         * @param fallbackUrl Optional fallback URL if primary fails
         * @param showExpand Whether to show expand button
         */
        @JvmStatic
        fun launch(
            context: Context,
            url: String?,
            source: String?,
            fallbackUrl: String? = null,
            showExpand: Boolean = false
        ) {
            // The extra keys here must match those read in extractArguments; a key mismatch leaves
            // the field null, and a null url makes onCreate finish at once.
            val intent = Intent(context, PortraitVideoPlayerActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("url", url)
            intent.putExtra("fallback_url", fallbackUrl)
            intent.putExtra("show_expand", showExpand)
            context.startActivity(intent)
        }
    }

    // Members
    private var url: String? = null
    private var fallbackUrl: String? = null
    private var source: String? = null
    /**
     * Stops the automatic resume from happening more than once; onStop clears it, so the next time
     * the screen becomes visible the resume can happen again.
     */
    private var hasPausedOnReady = false
    private var showExpand = false
    /**
     * Starts true and is never set back, so at most one fallback attempt is made for each activity
     * instance.
     */
    private var fallbackPending = true

    override fun inflateBinding(): FrameContainerBinding = FrameContainerBinding.inflate(layoutInflater)

    override fun getAnchorId(): Int = -1

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        url = arguments.getString("url")
        fallbackUrl = arguments.getString("fallback_url")
        showExpand = arguments.getBoolean("show_expand")
    }

    /**
     * Returning this routes the player's callbacks to onPlayerStateChanged and onPlaybackError in
     * this class.
     */
    override fun getPlayerListener(): VideoPlayer.VideoPlayerListener = this

    override fun getHostActionBar(): ActionBar? = null

    override fun getAnchorView(): View = binding.container

    override fun getOverlayViews(): List<View> = emptyList()

    override fun getOrientationListener(): AdPlaceholder? = null

    override fun onBackPressed() {
        // The player fragment is removed before the default back handling runs, so playback stops
        // before the activity closes.
        removeVideoFragment()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The url is read only after super.onCreate returns; if it is still null or blank then,
        // the activity closes without ever showing a player.
        val videoUrl = url
        if (videoUrl.isNullOrBlank()) {
            finish()
            return
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        PlayerFragment.showInContainer(supportFragmentManager, videoUrl, binding.container.id, showExpand, false)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 3: ready
        if (playbackState == 3 && !playWhenReady && !hasPausedOnReady) {
            // For example, if the player first reports ready with playWhenReady false, it is
            // switched to play and the flag is set. A later pause while ready is then left alone
            // until onStop clears the flag.
            PlayerFragment.findFragment(supportFragmentManager)?.setPlayWhenReady(true)
            hasPausedOnReady = true
        }

        // 4: ended
        if (playbackState == 4) {
            // When playback ends, the fragment is removed and the activity closes without waiting
            // for the user.
            removeVideoFragment()
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        hasPausedOnReady = false
    }

    override fun onPlaybackError(throwable: Throwable) {
        val fallback = fallbackUrl
        if (fallbackPending && fallback != null) {
            // The fallback replaces the player in the same container with the same expand flag. If
            // fallbackUrl is null, or a fallback was already tried, the error is ignored and the
            // screen stays open.
            PlayerFragment.showInContainer(supportFragmentManager, fallback, binding.container.id, showExpand, false)
            fallbackPending = false
        }
    }

    /**
     * Returns whether a player fragment was found and removed; the callers in this class ignore
     * the result.
     */
    private fun removeVideoFragment(): Boolean {
        if (PlayerFragment.findFragment(supportFragmentManager) != null) {
            PlayerFragment.remove(supportFragmentManager)
            return true
        }
        return false
    }
}
