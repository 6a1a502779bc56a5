package com.obvivio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that survives the pointer-index crash of nested scrolling: a touch event that
 * the framework can't resolve (IllegalArgumentException "pointerIndex out of range") is dropped
 * instead of crashing the screen.
 */
public class NestedScrollCrashFixView extends NestedScrollView {

    public NestedScrollCrashFixView(Context context) {
        super(context);
    }

    public NestedScrollCrashFixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollCrashFixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
