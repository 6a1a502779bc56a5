/*
 * Smooth scroller for the assistant list that snaps the target to the top and scrolls at a
 * density-scaled speed.
 */
package com.obvivio.basic.assistant.activity

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller internal constructor(
    activity: AssistantActivity,
) : LinearSmoothScroller(activity) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    /**
     * Milliseconds per pixel is 100 / densityDpi, so at 400 dpi each pixel takes 0.25 ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return EXPECTED_DENSITY.toFloat() / displayMetrics.densityDpi.toFloat()
    }

    override fun onStop() {
        // Noop.
    }

    private companion object {
        const val EXPECTED_DENSITY = 100
    }
}
