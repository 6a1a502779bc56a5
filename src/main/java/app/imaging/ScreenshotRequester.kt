package app.imaging

import android.app.Activity
import app.viewroot.ViewRootData

/**
 * Interface for requesting screen captures of an Android activity.
 *
 * Implementations of this interface are responsible for handling the logic
 * required to capture a full-screen image, optionally applying occlusions,
 * and passing the result to a callback.
 */
interface ScreenshotRequester {

    /**
     * Captures the current view hierarchy of the given activity as a bitmap.
     *
     * @param activityName Optional name of the captured screen.
     * @param pauseForAnotherApp Optional flag passed on to the capture.
     * @param screenVideoWidth Optional width of the screen video.
     * @param viewRootDataList List of view roots to be captured or processed for occlusion.
     * @param activity The Android [Activity] from which to capture the screen.
     * @param callback Optional callback that receives the generated [android.graphics.Bitmap], or null.
     */
    fun capture(
        activityName: String?,
        pauseForAnotherApp: Boolean?,
        screenVideoWidth: Int?,
        viewRootDataList: List<ViewRootData>?,
        activity: Activity?,
        callback: BitmapConsumer?
    )
}
