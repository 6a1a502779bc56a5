package com.obvivio.basic.views;

/**
 * Told of each layout pass of a {@link LinearLayoutWhichReportsSize}, with its new bounds.
 */
public interface LayoutChangedListener {
    void onLayoutChanged(boolean changed, int l, int t, int r, int b);
}
