/*
 * Forwards every adapter notification, whatever its range, move or payload, to the indicator's
 * onAdapterChanged. There the dots are rebuilt only when the item count differs from the cached
 * one.
 */
package com.ixvatia.autoswipebanner.snap_helper;

import androidx.recyclerview.widget.RecyclerView;

class OverflowPagerObserver extends RecyclerView.AdapterDataObserver {

    /**
     * One indicator per observer. The indicator registers this instance on attach and unregisters
     * it on detach.
     */
    private OverflowPagerIndicator indicator;

    OverflowPagerObserver(OverflowPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        indicator.onAdapterChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        indicator.onAdapterChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        indicator.onAdapterChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        indicator.onAdapterChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        indicator.onAdapterChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        indicator.onAdapterChanged();
    }
}
