package ads

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Takes a video player's screen in and out of full screen: in full screen the screen turns to
 * landscape and the system bars, the action bar and the given overlay views are hidden; leaving
 * it brings them all back as they were.
 */
class FullscreenHelper(
    private val activity: Activity,
    private val overlays: List<View>,
    private val actionBar: ActionBar?,
) {

    private val overlayVisibility = HashMap<View, Int>()
    private var previousOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    var isFullscreen = false
        private set

    fun enterFullscreen() {
        if (isFullscreen) return
        isFullscreen = true
        previousOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        overlays.forEach {
            overlayVisibility[it] = it.visibility
            it.visibility = View.GONE
        }
        actionBar?.hide()
        insetsController().apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun exitFullscreen() {
        if (!isFullscreen) return
        isFullscreen = false
        activity.requestedOrientation = previousOrientation
        overlays.forEach { it.visibility = overlayVisibility[it] ?: View.VISIBLE }
        overlayVisibility.clear()
        actionBar?.show()
        insetsController().show(WindowInsetsCompat.Type.systemBars())
    }

    private fun insetsController() =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
}
