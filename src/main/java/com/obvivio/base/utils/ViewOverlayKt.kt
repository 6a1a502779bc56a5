package com.obvivio.base.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup

/**
 * Adds a black [Drawable] with an alpha derived from [dimAmount] to this view's overlay,
 * dimming the view.
 *
 * @param  dimAmount A float value between 0.0f and 1.0f. This value determines the amount of
 * dimming applied to the view. 0.0f means no dimming, and 1.0f means full dimming (fully opaque black overlay).
 */
fun ViewGroup.addDimOverlay(dimAmount: Float) {
    val dim: Drawable = ColorDrawable(Color.BLACK).apply {
        // Bounds come from the current size, so calling this before layout gives a 0 by 0 drawable
        // that dims nothing.
        setBounds(0, 0, width, height)
        // Maps 0.0 to 1.0 onto the 0 to 255 alpha range, so 0.5 gives 127 because toInt truncates.
        // Values outside that range are not clamped here.
        alpha = (dimAmount * 255).toInt()
    }
    overlay.add(dim)
}

/**
 * Removes every drawable from this view's overlay.
 */
fun ViewGroup.clearDimOverlay() {
    overlay.clear()
}
