/*
 * Pager-style snapping that also drives an overflow page indicator: each computed snap target is
 * passed to the indicator before it is returned to RecyclerView.
 */
package app.pager.snap

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.autoswipebanner.snap_helper.OverflowPagerIndicator

/**
 * A customized [PagerSnapHelper] with [OverflowPagerIndicator].
 */
class IndicatorSnapHelper(
    private val indicator: OverflowPagerIndicator
) : PagerSnapHelper() {

    /**
     * When super finds no target, RecyclerView.NO_POSITION is forwarded to the indicator
     * unchanged.
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        indicator.updateSelection(targetPosition)
        return targetPosition
    }
}
