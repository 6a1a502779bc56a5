package app.resid

/**
 * Told when the video player enters or leaves full screen, so the host can change its orientation
 * and chrome to match. Both callbacks do nothing unless overridden.
 */
interface AdPlaceholder {
    fun onEnterFullscreen() {}

    fun onExitFullscreen() {}
}
