/*
 * Reruns enableSwipe on the owning HorizontalSwipeRV whenever its adapter reports a full data
 * change.
 */
package com.obvivio.basic.cgm.customview

import androidx.recyclerview.widget.RecyclerView

/**
 * Observer internally used in [HorizontalSwipeRV]
 */
class SwipeAdapterObserver(private val swipeView: HorizontalSwipeRV) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        super.onChanged()
        swipeView.enableSwipe()
    }
}
