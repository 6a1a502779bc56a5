package itemdecoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the same gap between the items of a list or grid: each item gets half of [spacing] (pixels)
 * on every side, so two neighbours end up [spacing] apart.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    constructor(context: Context, @DimenRes spacingRes: Int) :
        this(context.resources.getDimensionPixelSize(spacingRes))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = spacing / 2
        outRect.set(half, half, half, half)
    }
}
