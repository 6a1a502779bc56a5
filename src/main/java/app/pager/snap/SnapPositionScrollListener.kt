/*
 * Reports a RecyclerView's snapped position to an optional listener, only when it differs from the
 * last one reported. The mode value picks the trigger: 100 checks on every scroll callback, 101
 * only when scrolling goes idle, and any other value reports nothing.
 */
package app.pager.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.obvivio.basic.utils.getSnapHelperSnappedPosition

/**
 * [snapPosition] 100 reports changes while scrolling, 101 once scrolling has stopped.
 */
class SnapPositionScrollListener(
    private val snapHelper: SnapHelper,
    private val listener: SnapPositionListener?,
    private val snapPosition: Int
) : RecyclerView.OnScrollListener() {

    /**
     * Starting at NO_POSITION means the first real snapped position is always reported.
     */
    private var snappedPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (snapPosition == 100) {
            dispatchSnapPosition(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (snapPosition == 101 &&
            newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            dispatchSnapPosition(recyclerView)
        }
    }

    private fun dispatchSnapPosition(recyclerView: RecyclerView) {
        val currentSnappedPosition = snapHelper.getSnapHelperSnappedPosition(recyclerView)
        if (snappedPosition != currentSnappedPosition) {
            listener?.onSnapPositionChanged(currentSnappedPosition)
            // The last position is updated even when there is no listener.
            snappedPosition = currentSnappedPosition
        }
    }
}
