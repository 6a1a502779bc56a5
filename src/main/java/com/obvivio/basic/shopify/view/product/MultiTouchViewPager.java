/*
 * A ViewPager that records the latest disallow-intercept request from its children so that
 * multi-finger touches can still reach its own interception logic.
 * requestDisallowInterceptTouchEvent stores the flag before passing it up. dispatchTouchEvent
 * clears it for events with two or more pointers, dispatches, then sets it again; single-pointer
 * events pass through untouched.
 */
package com.obvivio.basic.shopify.view.product;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class MultiTouchViewPager extends ViewPager {
    private boolean disallowIntercept;

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // For multi-touch gestures, let the pager intercept during dispatch, then restore the child's request
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            // These calls go through the override, so the field is also false during dispatch and
            // true again afterwards.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
