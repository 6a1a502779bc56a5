package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] between the items of a list, along the list's direction. With
 * [skipLastDivider] the last item gets none. A null divider draws nothing.
 */
class DrawableItemDecoration(
    private val divider: Drawable?,
    private val skipLastDivider: Boolean
) : RecyclerView.ItemDecoration() {

    private fun isHorizontal(parent: RecyclerView): Boolean =
        (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        return !(skipLastDivider && position == count - 1)
    }

    // A shape without a size still draws a line one pixel thick.
    private fun thickness(drawable: Drawable, horizontal: Boolean): Int {
        val size = if (horizontal) drawable.intrinsicWidth else drawable.intrinsicHeight
        return if (size > 0) size else 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        if (!hasDivider(parent, view)) return
        val horizontal = isHorizontal(parent)
        if (horizontal) outRect.right = thickness(drawable, true) else outRect.bottom = thickness(drawable, false)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val horizontal = isHorizontal(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            if (horizontal) {
                val left = child.right
                drawable.setBounds(left, child.top, left + thickness(drawable, true), child.bottom)
            } else {
                val top = child.bottom
                drawable.setBounds(child.left, top, child.right, top + thickness(drawable, false))
            }
            drawable.draw(canvas)
        }
    }
}
