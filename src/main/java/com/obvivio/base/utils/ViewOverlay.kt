package com.obvivio.base.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

/**
 * Dims everything drawn in [root] with black at [alpha] (0 clear, 1 black), on the view's
 * overlay, so the views underneath stay as they are; [clearDim] takes the dim away.
 */
fun applyDim(root: ViewGroup, alpha: Float) {
    clearDim(root)
    val dim = ColorDrawable(Color.BLACK)
    dim.setBounds(0, 0, root.width, root.height)
    dim.alpha = (255 * alpha.coerceIn(0f, 1f)).toInt()
    root.overlay.add(dim)
}

fun clearDim(root: ViewGroup) {
    root.overlay.clear()
}
