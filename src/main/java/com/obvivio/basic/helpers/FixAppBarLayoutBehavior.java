/*
 * An AppBarLayout behavior that ends a fling-driven nested scroll once the app bar has reached its
 * fully expanded or fully collapsed edge. Both nested-scroll callbacks first let the standard
 * behavior move the bar and then check the resulting offset, so the edge test sees the position
 * after this step's scroll.
 */
package com.obvivio.basic.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl,
                                  View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // During pre-scroll the full requested dy is checked, since the bar handles it before the
        // scrolling child does.
        stopNestedScrollAtEdge(dy, abl, target, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull AppBarLayout child, @NonNull View target, int
                                               dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type);
        // Here only the part the child could not consume is checked, that is, the overscroll left
        // after the content reached its own end.
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
    }

    private void stopNestedScrollAtEdge(int dy, AppBarLayout abL, View target, int type) {
        // Touch scrolls are left alone; only non-touch (fling) scrolling is stopped.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int curOffset = getTopAndBottomOffset();
            // Offset 0 means fully expanded and -totalScrollRange means fully collapsed. For
            // example, with a range of 300, an offset of -300 with dy 20 stops the fling, while an
            // offset of -150 lets it continue.
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -abL.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
