package com.obvivio.basic.streaks

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * The streaks list's vertical layout: after each layout and scroll every card is scaled by its
 * distance from the list's top padding, where the selected card sits, so that card is shown at
 * full size and the others smaller.
 */
class StreaksCenterZoomLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        // Cards half a list height or more away from the focus line get the smallest scale.
        val range = height / 2f
        if (range <= 0f) return
        val focus = paddingTop.toFloat()
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            val distance = min(range, abs(getDecoratedTop(child) - focus))
            val scale = 1f - SHRINK * (distance / range)
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    private companion object {
        const val SHRINK = 0.2f
    }
}
