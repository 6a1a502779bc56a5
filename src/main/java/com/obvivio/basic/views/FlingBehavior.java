/*
 * Adjusts how an app bar reacts to nested flings inside a CoordinatorLayout. onNestedPreScroll
 * records the direction of the latest pre-scroll, and onNestedFling then forces the fling velocity
 * to agree with that direction before handing it to the standard AppBarLayout behavior.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * True when the last pre-scroll had a positive dy, false otherwise, including when dy was
     * zero.
     */
    private boolean scrollDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Reverse the fling when it goes against the last scroll direction
        if ((velocityY > 0 && !scrollDown) || (velocityY < 0 && scrollDown)) {
            velocityY = velocityY * -1;
        }
        // A zero velocity is never flipped, and the child's consumed flag is replaced by false, so
        // the app bar always reacts to the fling.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, false);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        scrollDown = dy> 0;
    }
}
