package com.obvivio.base.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

/**
 * Creates an oval [GradientDrawable] filled with [color], with optional size.
 *
 * @param color The fill color (ARGB)
 * @param width Optional width (default = -1, no intrinsic width)
 * @param height Optional height (default = -1, no intrinsic height)
 */
fun createSolidDrawable(
    @ColorInt color: Int,
    width: Int = -1,
    height: Int = -1
): Drawable {
    // OVAL shape ignores corner radii, so the zeroed radii have no visible effect.
    return GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        cornerRadii = floatArrayOf(
            0f, 0f,  // top-left
            0f, 0f,  // top-right
            0f, 0f,  // bottom-right
            0f, 0f   // bottom-left
        )
        setColor(color)
        // The default of -1 leaves the intrinsic size unset, so the drawable takes its bounds from
        // the view.
        setSize(width, height)
    }
}
