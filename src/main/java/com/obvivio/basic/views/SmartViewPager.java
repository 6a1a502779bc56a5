/*
 * A ViewPager that tells a parent container, on every touch event, whether that parent may
 * intercept the touch. It does this with a GestureDetector result that is latched for the rest of
 * each gesture. setParentScrollView must be called before touch events arrive, because
 * onTouchEvent uses parentScrollView on every event.
 */
package com.obvivio.basic.views;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class SmartViewPager extends ViewPager {

    private GestureDetector gestureDetector;
    private boolean interceptDisallowed = false;
    private ViewGroup parentScrollView;

    public void setParentScrollView(ViewGroup scrollView) {
        this.parentScrollView = scrollView;
    }

    public ViewGroup getParentScrollView() {
        return parentScrollView;
    }

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector's return value from onTouchEvent drives interceptDisallowed below.
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Once the detector returns true, the flag stays true for the rest of the gesture, because
        // later events are not passed to the detector while it is set. ACTION_UP then clears it.
        if (!interceptDisallowed) interceptDisallowed = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) interceptDisallowed = false;

        // Sent on every event. On ACTION_UP the flag has just been cleared, so the parent can
        // intercept again once the finger lifts.
        parentScrollView.requestDisallowInterceptTouchEvent(interceptDisallowed);
        return super.onTouchEvent(event);
    }
}
