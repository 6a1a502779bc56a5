/*
 * Contract for a full-screen player: tablet-aware layout, URL loading, playback controls and its
 * view.
 */
package player

import android.content.Context
import android.view.View

interface FullscreenPlayer {
    fun configureLayout(context: Context, isTablet: Boolean)

    fun openUrl(context: Context, url: String)

    fun pause()

    fun play()

    fun stop()

    fun setFullScreen(isFullScreen: Boolean)

    fun getView(): View
}
