/*
 * Hides a view while vertical nested scrolling moves content one way and brings it back when it
 * moves the other. onStartNestedScroll opts in to vertical scrolls, and onNestedScroll then slides
 * the child off the bottom or back to its resting place with a 150 ms linear animation.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public final class FloatBehavior extends CoordinatorLayout.Behavior {

    public FloatBehavior() {
        super();
    }

    public FloatBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Exact equality means a scroll reporting both axes at once is not accepted.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (dyConsumed > 0) {
            // The child must use CoordinatorLayout.LayoutParams, and adding its bottom margin
            // moves it fully past the edge: height 56 plus margin 16 gives a translation of 72.
            int margin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            child.animate().translationY(child.getHeight() + margin).setInterpolator(new LinearInterpolator()).setDuration(150L);
        }
        else if (dyConsumed < 0) {
            child.animate().translationY(0).setInterpolator(new LinearInterpolator()).setDuration(150L);
        }
    }
}
