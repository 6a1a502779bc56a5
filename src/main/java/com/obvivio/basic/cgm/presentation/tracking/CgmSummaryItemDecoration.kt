package com.obvivio.basic.cgm.presentation.tracking

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the CGM log summary's list: [spacingPx] below every row but the last, so the
 * sections of the concatenated list stand apart.
 */
class CgmSummaryItemDecoration(private val spacingPx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position < last) spacingPx else 0
    }
}
