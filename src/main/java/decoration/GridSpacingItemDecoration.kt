package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels between the cells of a grid: between columns and between rows, none on
 * the outer edges. The column count is [spanCount], or the grid layout manager's when none is
 * given.
 */
class GridSpacingItemDecoration(
    private val spacing: Int,
    private val spanCount: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val columns = when {
            spanCount > 0 -> spanCount
            else -> (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        }
        val column = position % columns
        // Each cell gives up an equal share of the gaps beside it, so all cells keep one width.
        outRect.left = column * spacing / columns
        outRect.right = spacing - (column + 1) * spacing / columns
        if (position >= columns) {
            outRect.top = spacing
        }
    }
}
