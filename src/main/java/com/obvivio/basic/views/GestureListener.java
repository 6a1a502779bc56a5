package com.obvivio.basic.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * SmartViewPager's gesture listener (written from its call): a gesture counts once it scrolls more
 * sideways than up or down, so the pager keeps it from the parent scroll view; a vertical scroll stays
 * the parent's.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final SmartViewPager pager;

    GestureListener(SmartViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return pager.getAdapter() != null && Math.abs(distanceX) > Math.abs(distanceY);
    }
}
