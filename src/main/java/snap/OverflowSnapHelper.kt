package snap

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.autoswipebanner.snap_helper.OverflowPagerIndicator

/**
 * Snaps the banner list one page at a time and moves the page indicator to the page it settles on.
 */
class OverflowSnapHelper(private val indicator: OverflowPagerIndicator) : PagerSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        if (position != RecyclerView.NO_POSITION) {
            indicator.updateSelection(position)
        }
        return position
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val view = super.findSnapView(layoutManager)
        if (view != null) {
            val position = layoutManager.getPosition(view)
            if (position != RecyclerView.NO_POSITION) {
                indicator.updateSelection(position)
            }
        }
        return view
    }
}
