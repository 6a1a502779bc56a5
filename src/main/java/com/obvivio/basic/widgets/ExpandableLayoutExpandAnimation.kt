/*
 * Grows an ExpandableLayout from its header height to its expanded height. Progress goes to the
 * adapter before each frame's resize.
 */
package com.obvivio.basic.widgets

import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandableLayoutExpandAnimation(private val layout: ExpandableLayout) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val delta = ExpandableLayout.expandedHeightOf(layout) - ExpandableLayout.headerHeightOf(layout)
        ExpandableLayout.headerViewOf(layout)?.let {
            ExpandableLayout.adapterOf(layout)?.onExpandProgress(it, interpolatedTime)
        }
        // At time 0 the height is left untouched. At 1 it is set exactly to the expanded height,
        // so Int truncation cannot leave it short.
        if (interpolatedTime > 0.0f) {
            val height = if (interpolatedTime == 1f)
                ExpandableLayout.expandedHeightOf(layout)
            else
                (ExpandableLayout.headerHeightOf(layout) + delta * interpolatedTime).toInt()
            layout.layoutParams.height = height
            layout.requestLayout()
        }
    }
}
