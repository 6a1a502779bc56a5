package com.obvivio.basic.cgm.presentation.tracking.event_history

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Spacing of the event history list: each row gets a gap below it and a side margin, so the score
 * header, the events and the show-more row stand apart.
 */
class EventHistoryItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val side = (16 * density).roundToInt()
        outRect.set(side, 0, side, (8 * density).roundToInt())
    }
}
