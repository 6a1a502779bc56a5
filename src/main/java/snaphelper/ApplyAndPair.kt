package snaphelper

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Pairs a snap helper with a listener: on scroll (behavior [NOTIFY_ON_SCROLL]) or once the list
 * comes to rest (behavior [NOTIFY_ON_SCROLL_STATE_IDLE]) it finds the snapped view's position and
 * tells the listener when it has changed.
 */
class ApplyAndPair(
    private val snapHelper: SnapHelper,
    private val listener: OnSnapPositionListener,
    private val behavior: Int = NOTIFY_ON_SCROLL
) : RecyclerView.OnScrollListener() {

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == NOTIFY_ON_SCROLL) {
            notifyIfChanged(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager)
        val position = if (snapView == null) RecyclerView.NO_POSITION else layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            listener.onSnapPosition(position)
        }
    }

    companion object {
        const val NOTIFY_ON_SCROLL = 100
        const val NOTIFY_ON_SCROLL_STATE_IDLE = 101
    }
}
