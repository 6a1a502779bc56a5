/*
 * Shows a video player for one URL in a fragment and connects it to an optional host activity. The
 * companion factories put the URL and display flags into arguments, and onCreate reads them back.
 * setupPlayer, run from onViewCreated, builds a PlayerController and configures the player view
 * with the URL, host listeners, anchor and saved state. The player view stays bound to the view
 * lifecycle until onDestroyView. Fullscreen callbacks are handled only between onStart and onStop.
 */
package com.obvivio.exoplayer

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentManager
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.exoplayer.databinding.ExoPlayerBinding

/**
 * ExoPlayerFragment is a simple Player widget that play URL of video.
 */
class ExoPlayerFragment : BaseViewBindingFragment<ExoPlayerBinding>() {

    /**
     * Set only while attached and only if the context implements Host; otherwise null, so every
     * host-derived value falls back to null or empty.
     */
    private var host: Host? = null
    private var controller: PlayerController? = null
    private var shouldMakePlayerCurved: Boolean = false
    private var url: String = ""
    private var showExpand: Boolean = true
    /**
     * Registered in onStart and removed in onStop, so orientation callbacks only arrive while
     * started; each one locks the activity orientation, then switches the controller, then
     * notifies the host.
     */
    private val fullscreenListener: FullscreenListener2 = object : FullscreenListener2 {
        override fun onPortrait() {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            controller?.exitFullscreen()
            host?.fullscreenListener?.onPortrait()
        }

        override fun onLandscape() {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            controller?.enterFullscreen()
            host?.fullscreenListener?.onLandscape()
        }
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExoPlayerBinding {
        return ExoPlayerBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        host = context as? Host
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = arguments?.getString(EXTRA_URL).orEmpty()
        // Missing arguments and a missing key both give true here, while the curved flag below
        // falls back to false in both cases.
        showExpand = arguments?.getBoolean(EXTRA_SHOW_EXPAND, true) ?: true
        shouldMakePlayerCurved = arguments?.getBoolean(EXTRA_SHOULD_MAKE_PLAYER_CURVED) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPlayer(savedInstanceState)
    }

    override fun onDestroyView() {
        // Undoes the attachLifecycle call in setupPlayer before the view is torn down.
        binding.exoPlayer.detachLifecycle(viewLifecycleOwner.lifecycle)

        super.onDestroyView()
    }

    override fun onDetach() {
        host = null

        super.onDetach()
    }

    override fun onStart() {
        super.onStart()

        binding.exoPlayer.addFullscreenListener(fullscreenListener)
    }

    override fun onStop() {
        binding.exoPlayer.removeFullscreenListener(fullscreenListener)

        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        updatePlayerState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        binding.exoPlayer.saveState(outState)

        super.onSaveInstanceState(outState)
    }

    /**
     * Called from onResume; picks fullscreen mode when playing or when the activity is locked to
     * landscape, otherwise normal mode.
     */
    fun updatePlayerState() {
        // isPlaying can return null, and comparing with true treats that as not playing; for
        // example, a paused player in landscape still resumes fullscreen.
        if (isPlaying() == true || requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.exoPlayer.resumeFullscreenMode()
        } else {
            binding.exoPlayer.resumeNormalMode()
        }
    }

    fun isPlaying(): Boolean? {
        return binding.exoPlayer.isPlaying()
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        binding.exoPlayer.player?.playWhenReady = playWhenReady
    }

    fun setupPlayer(savedInstanceState: Bundle?) {
        val activity = requireActivity()
        // Without a host the controller gets an empty playlist and no action bar.
        val playlist = host?.playlist.orEmpty()
        controller = PlayerController(activity, playlist, host?.actionBar)

        binding.exoPlayer.playerListener = host?.playerListener
        binding.exoPlayer.attachLifecycle(viewLifecycleOwner.lifecycle)
        binding.exoPlayer.setupVideo(url)
        val anchorView = host?.anchorView
        // anchorOffset is a non-null Int on Host, so this is null only when there is no host; the
        // anchor is applied only when both values exist.
        val anchorOffset = host?.anchorOffset
        if (anchorView != null && anchorOffset != null) {
            binding.exoPlayer.setAnchor(anchorView, anchorOffset)
        }
        binding.exoPlayer.showExpand = showExpand
        // Restored after the URL and options are set, and only when the fragment is being
        // recreated.
        savedInstanceState?.let { binding.exoPlayer.restoreState(it) }
        applyRoundedOutline()
    }

    /**
     * Clips the player view to a rounded outline when requested.
     * */
    fun applyRoundedOutline() {
        // Does nothing unless the curved flag was passed in the arguments.
        if (shouldMakePlayerCurved) {
            try {
                binding.exoPlayer.outlineProvider = RoundedOutlineProvider()
                binding.exoPlayer.clipToOutline = true
            } catch (t: Throwable) {
                // Failures are reported through the error logger rather than thrown, so
                // setupPlayer still completes.
                ErrorLogger.logException(t)
            }
        }
    }

    fun stopPlayer() {
        binding.exoPlayer.stop()
    }

    /**
     * Implemented by the attaching context; supplies what setupPlayer uses and a listener that
     * receives orientation changes after the fragment has handled them.
     */
    interface Host {
        val anchorView: View?
        val anchorOffset: Int
        val actionBar: ActionBar?
        val playlist: List<View>
        val playerListener: VideoPlayer.PlayerListener?
        val fullscreenListener: FullscreenListener2?
    }

    class RoundedOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Rounds the whole view bounds with a 30 pixel corner radius, using the view's size at
            // the time the outline is requested.
            outline.setRoundRect(0, 0, view.width, view.height, 30f)
        }
    }

    companion object {

        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_SHOW_EXPAND = "extra_show_expand"
        private const val EXTRA_SHOULD_MAKE_PLAYER_CURVED = "should_make_player_curved"

        /**
         * Shared by showInternal, find and dismiss so that all three address the same fragment in
         * the manager.
         */
        private const val TAG_EXOPLAYER = "EXOPLAYER_FRAGMENT"

        @JvmStatic
        fun newInstance(
                url: String,
                showExpand: Boolean,
                shouldMakePlayerCurved: Boolean
        ): ExoPlayerFragment {
            return ExoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_URL, url)
                    putBoolean(EXTRA_SHOW_EXPAND, showExpand)
                    putBoolean(EXTRA_SHOULD_MAKE_PLAYER_CURVED, shouldMakePlayerCurved)
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun show(
                fragmentManager: FragmentManager, url: String, containerId: Int,
                shouldMakePlayerCurved: Boolean = false
        ) {
            // Always shows the expand control; only showInternal lets callers hide it.
            showInternal(fragmentManager, url, containerId, true, shouldMakePlayerCurved)
        }

        @JvmStatic
        fun showInternal(
                fragmentManager: FragmentManager, url: String,
                containerId: Int, showExpand: Boolean,
                shouldMakePlayerCurved: Boolean
        ) {
            FragmentUtils.replaceFragment(
                    fragmentManager,
                    newInstance(url, showExpand, shouldMakePlayerCurved),
                    containerId, TAG_EXOPLAYER
            )
        }

        @JvmStatic
        fun find(fragmentManager: FragmentManager): ExoPlayerFragment? {
            return fragmentManager.findFragmentByTag(TAG_EXOPLAYER) as? ExoPlayerFragment
        }

        @JvmStatic
        fun dismiss(fragmentManager: FragmentManager) {
            FragmentUtils.removeFragment(fragmentManager, TAG_EXOPLAYER)
        }
    }
}
