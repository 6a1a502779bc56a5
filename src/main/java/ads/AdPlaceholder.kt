package ads

/**
 * Told when the video player goes full screen and back, so the host can turn the screen and hide
 * or restore its own views. Both do nothing unless the host has something to change.
 */
interface AdPlaceholder {
    fun onEnterFullscreen() {}

    fun onExitFullscreen() {}
}
