package mediaplayer

import android.view.View
import android.view.ViewGroup
import app.player.binding.PlayerControlsBinding
import app.resid.AdPlaceholder
import com.obvivio.exoplayer.VideoPlayer

/**
 * Full-screen state of a [VideoPlayer]. The controls' full-screen button toggles it; entering
 * stretches the target view (the player's container) to fill its parent and leaving gives it back
 * the height set with [setTargetViewHeight]. Listeners are told after each change, so the host can
 * switch orientation and hide or show its own chrome.
 */
class FullScreenController(
    private val player: VideoPlayer,
    controls: PlayerControlsBinding
) {
    private val listeners = LinkedHashSet<AdPlaceholder>()
    private var fullScreen = false
    private var targetView: View? = null
    private var targetHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    init {
        controls.fullscreenButton.setOnClickListener {
            if (fullScreen) exitFullScreen() else enterFullScreen()
        }
    }

    fun isFullScreen(): Boolean = fullScreen

    fun addFullScreenListener(listener: AdPlaceholder): Boolean = listeners.add(listener)

    fun removeFullScreenListener(listener: AdPlaceholder): Boolean = listeners.remove(listener)

    /**
     * The view resized for full screen (the player itself when none is set) and its height outside
     * full screen, which is applied now unless the player is in full screen.
     */
    fun setTargetViewHeight(targetView: View, targetHeight: Int) {
        this.targetView = targetView
        this.targetHeight = targetHeight
        if (!fullScreen) {
            applyHeight(targetHeight)
        }
    }

    fun enterFullScreen() {
        if (fullScreen) return
        fullScreen = true
        applyHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        listeners.toList().forEach { it.onEnterFullscreen() }
    }

    fun exitFullScreen() {
        if (!fullScreen) return
        fullScreen = false
        applyHeight(targetHeight)
        listeners.toList().forEach { it.onExitFullscreen() }
    }

    /** Puts the player back in full screen after a restore when it was there before. */
    fun restoreFullScreen(wasFullScreen: Boolean) {
        if (wasFullScreen) enterFullScreen()
    }

    /** Leaves full screen, if the player is in it. */
    fun dismiss() {
        exitFullScreen()
    }

    private fun applyHeight(height: Int) {
        val view = targetView ?: player
        val params = view.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }
}
