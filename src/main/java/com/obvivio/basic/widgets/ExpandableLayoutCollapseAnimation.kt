/*
 * Shrinks an ExpandableLayout from its expanded height down to its header height while the
 * animation runs, and reports each frame's progress to the layout's adapter through its header
 * view.
 */
package com.obvivio.basic.widgets

import android.view.animation.Animation
import android.view.animation.Transformation

internal class ExpandableLayoutCollapseAnimation(private val layout: ExpandableLayout) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val delta = ExpandableLayout.expandedHeightOf(layout) - ExpandableLayout.headerHeightOf(layout)
        if (interpolatedTime == 1f) {
            layout.layoutParams.height = ExpandableLayout.headerHeightOf(layout)
            layout.requestLayout()
        } else {
            // Height falls linearly. For example, expanded 300, header 100 and time 0.25 give 300
            // - 50 = 250.
            val newHeight = ExpandableLayout.expandedHeightOf(layout) - (delta * interpolatedTime).toInt()
            // Clamps the height so it never drops below the header height, even if the
            // interpolated time overshoots 1.
            if (newHeight >= ExpandableLayout.headerHeightOf(layout)) {
                layout.layoutParams.height = newHeight
                layout.requestLayout()
            } else {
                layout.layoutParams.height = ExpandableLayout.headerHeightOf(layout)
                layout.requestLayout()
            }

        }
        ExpandableLayout.headerViewOf(layout)?.let {
            ExpandableLayout.adapterOf(layout)?.onCollapseProgress(it, interpolatedTime)
        }
    }
}
