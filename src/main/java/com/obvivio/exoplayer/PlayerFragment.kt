/*
 * Shows a single-URL media player inside a fragment and coordinates its fullscreen state with the
 * hosting activity. Arguments set by newInstance are read in onCreate. onViewCreated then builds a
 * FullscreenHelper and configures the player view from the PlayerHost that the attaching context
 * may implement. The fullscreen callback is registered only between onStart and onStop, and each
 * onResume re-decides fullscreen from the playing state and the requested orientation. The
 * companion object creates, places, finds and removes the fragment under one fixed tag.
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
import app.player.binding.PlayerViewBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import app.resid.AdPlaceholder
import ads.FullscreenHelper

class PlayerFragment : BaseBindingFragment<PlayerViewBinding>() {

    /**
     * Created in setupPlayer; while it is null, the fullscreen callbacks only change orientation
     * and notify the host.
     */
    private var controller: FullscreenHelper? = null

    private var url: String = ""
    private var showExpand: Boolean = true
    private var curvedPlayer: Boolean = false

    /**
     * Null when the attaching context does not implement PlayerHost; every host call is null-safe,
     * so the player still loads, just without overlays, an anchor or listeners.
     */
    private var host: PlayerHost? = null

    /**
     * Entering fullscreen requests landscape and exiting requests portrait, and then
     * FullscreenHelper and the host's listener are told, in that order.
     */
    private val orientationCallback = object : AdPlaceholder {
        override fun onEnterFullscreen() {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            controller?.enterFullscreen()
            host?.getOrientationListener()?.onEnterFullscreen()
        }

        override fun onExitFullscreen() {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            controller?.exitFullscreen()
            host?.getOrientationListener()?.onExitFullscreen()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? PlayerHost
    }

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty url, a shown expand control and no rounded
        // corners.
        url = arguments?.getString(EXTRA_URL, "") ?: ""
        showExpand = arguments?.getBoolean(EXTRA_SHOW_EXPAND, true) ?: true
        curvedPlayer = arguments?.getBoolean(EXTRA_SHOULD_MAKE_PLAYER_CURVED, false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPlayer(savedInstanceState)
    }

    fun setupPlayer(savedInstanceState: Bundle?) {
        val act = requireActivity()
        val overlays = host?.getOverlayViews() ?: emptyList()
        val actionBar = host?.getHostActionBar()
        controller = FullscreenHelper(act, overlays, actionBar)

        val playerView = binding.playerView
        playerView.setPlayerListener(host?.getPlayerListener())
        playerView.bindLifecycle(viewLifecycleOwner.lifecycle)
        playerView.loadMedia(url)

        val ad = host?.getAnchorView()
        val id = host?.getAnchorId()
        // getAnchorId returns a non-null Int, so id is null only when host is null; anchor sizing
        // is skipped when there is no host or the host returns no anchor view.
        if (ad != null && id != null) {
            playerView.setTargetViewHeight(ad, id)
        }

        playerView.setShowExpand(showExpand)
        // Saved state exists only on recreation, so a fresh fragment skips restoreState and starts
        // from loadMedia alone.
        if (savedInstanceState != null) {
            playerView.restoreState(savedInstanceState)
        }
        applyCurvedOutline()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so fullscreen events reach orientationCallback only while the
        // fragment is started.
        binding.playerView.registerFullScreenListener(orientationCallback)
    }

    override fun onResume() {
        super.onResume()
        updatePlayback()
    }

    override fun onStop() {
        binding.playerView.unregisterFullScreenListener(orientationCallback)
        super.onStop()
    }

    override fun onDestroyView() {
        // Unbinds before the superclass call, while viewLifecycleOwner still refers to this view's
        // lifecycle.
        binding.playerView.unbindLifecycle(viewLifecycleOwner.lifecycle)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        binding.playerView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Null is passed through from the view, and updatePlayback treats null as not playing.
     */
    fun isPlaying(): Boolean? = binding.playerView.isPlaying()

    fun setPlayWhenReady(playWhenReady: Boolean) {
        // Does nothing when the view has no player.
        binding.playerView.player?.playWhenReady = playWhenReady
    }

    private fun updatePlayback() {
        // Exits fullscreen only when playback is not running (false or null) and the activity has
        // not requested landscape; otherwise enters it. For example, paused in portrait exits,
        // playing in portrait enters, and paused after a landscape request enters.
        if (isPlaying() != true && requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.playerView.exitFullScreenMode()
        } else {
            binding.playerView.enterFullScreenMode()
        }
    }

    fun releasePlayer() {
        binding.playerView.release()
    }

    /**
     * All placement helpers share TAG, so show, showInContainer, remove and findFragment act on
     * the same tagged fragment.
     */
    companion object PlayerFragmentFactory {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_SHOW_EXPAND = "extra_show_expand"
        private const val EXTRA_SHOULD_MAKE_PLAYER_CURVED = "should_make_player_curved"
        private const val TAG = "EXOPLAYER_FRAGMENT"

        @JvmStatic
        fun newInstance(url: String, showExpand: Boolean, shouldMakePlayerCurved: Boolean): PlayerFragment {
            return PlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_URL, url)
                    putBoolean(EXTRA_SHOW_EXPAND, showExpand)
                    putBoolean(EXTRA_SHOULD_MAKE_PLAYER_CURVED, shouldMakePlayerCurved)
                }
            }
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, url: String, containerId: Int, shouldMakePlayerCurved: Boolean = false) {
            // Same as showInContainer with the expand control shown.
            showInContainer(fragmentManager, url, containerId, true, shouldMakePlayerCurved)
        }

        @JvmStatic
        fun showInContainer(
            fragmentManager: FragmentManager,
            url: String,
            containerId: Int,
            showExpand: Boolean,
            shouldMakePlayerCurved: Boolean,
        ) {
            val fragment = newInstance(url, showExpand, shouldMakePlayerCurved)
            FragmentUtils.replaceFragmentWithTag(fragmentManager, fragment, containerId, TAG)
        }

        @JvmStatic
        fun remove(fragmentManager: FragmentManager) {
            FragmentUtils.removeFragmentNow(fragmentManager, TAG)
        }

        @JvmStatic
        fun findFragment(fragmentManager: FragmentManager): PlayerFragment? {
            return fragmentManager.findFragmentByTag(TAG) as? PlayerFragment
        }
    }

    /**
     * Inflated without attaching to the container, since the fragment framework adds the returned
     * root view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = PlayerViewBinding.inflate(inflater, container, false)

    private fun applyCurvedOutline() {
        // Clipping to the outline is what cuts the player's content to the rounded shape; any
        // failure is logged and the player stays rectangular.
        if (curvedPlayer) {
            try {
                binding.playerView.outlineProvider = RoundedOutlineProvider()
                binding.playerView.clipToOutline = true
            } catch (ex: Throwable) {
                CrashReporter.logException(ex)
            }
        }
    }

    class RoundedOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Covers the view's full current bounds with a 30-pixel corner radius, recomputed from
            // width and height each time the outline is requested.
            outline.setRoundRect(0, 0, view.width, view.height, 30.0f)
        }
    }

    /**
     * Optional interface for the attaching context; onAttach casts the context to it and keeps
     * null when the cast fails.
     */
    interface PlayerHost {
        fun getOverlayViews(): List<View>
        fun getHostActionBar(): ActionBar?
        fun getAnchorId(): Int
        fun getAnchorView(): View?
        fun getOrientationListener(): AdPlaceholder?
        fun getPlayerListener(): VideoPlayer.VideoPlayerListener?
    }
}
