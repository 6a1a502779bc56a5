package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of spacing pixels between neighbouring items of a list (along its orientation), and
 * edgeSpacing pixels before the first and after the last (none with the one-argument form).
 */
class SpacingItemDecoration(private val edgeSpacing: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    constructor(spacing: Int) : this(0, spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val vertical = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL
        val lead = if (position == 0) edgeSpacing else spacing
        val trail = if (position == state.itemCount - 1) edgeSpacing else 0
        if (vertical) {
            outRect.top = lead
            outRect.bottom = trail
        } else {
            outRect.left = lead
            outRect.right = trail
        }
    }
}
