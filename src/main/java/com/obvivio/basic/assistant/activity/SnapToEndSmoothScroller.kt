package com.obvivio.basic.assistant.activity

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * List smooth scroller that treats content end as snap target.
 */
class SnapToEndSmoothScroller internal constructor(activity: AssistantActivityV2) :
    LinearSmoothScroller(activity) {
    override fun getVerticalSnapPreference(): Int {
        // Aligns the target's bottom edge with the list's bottom edge instead of the nearest edge.
        return SNAP_TO_END
    }

    override fun onStop() {
    }

    /**
     * Returns the time in milliseconds taken to scroll one pixel.
     *
     * @param displayMetrics metrics
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // slower than normal scroll speed
        return SCROLL_SPEED_MS_PER_INCH / displayMetrics.densityDpi
    }

    companion object {
        /**
         * Divided by densityDpi: at 440 dpi this gives about 0.23 ms per pixel, so a 1000-pixel
         * scroll takes about 230 ms.
         */
        private const val SCROLL_SPEED_MS_PER_INCH = 100f
    }
}
