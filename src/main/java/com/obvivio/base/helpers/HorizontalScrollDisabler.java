/*
 * Touch listener that keeps a sideways drag away from the view's parent. ACTION_DOWN records the
 * start point. Each ACTION_MOVE first blocks parent interception, then compares horizontal and
 * vertical distance from that point, and releases the parent when vertical wins. ACTION_UP or
 * ACTION_CANCEL rearms the flag and releases the parent.
 */
package com.obvivio.base.helpers;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obvivio.base.BaseApplication;

/**
 * Keeps the parent from intercepting touches while the view is dragged horizontally.
 */
public class HorizontalScrollDisabler implements View.OnTouchListener {

    public final ViewConfiguration viewConfiguration = ViewConfiguration.get(BaseApplication.getContext());
    public final int touchSlop = viewConfiguration.getScaledTouchSlop();
    public float startX = -1.0F;
    public float startY = -1.0F;
    public boolean scrollAllowed = true;

    @Override
    public boolean onTouch(View recyclerView, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                float dX = Math.abs(event.getX() - startX);
                float dY = Math.abs(event.getY() - startY);

                // Fires once per gesture: with a slop of 16 px, a move of dX 20 and dY 5 returns
                // true here, and later moves skip this branch until up or cancel rearms
                // scrollAllowed.
                if (scrollAllowed && (dX > touchSlop && dX > dY)) {
                    scrollAllowed = false;
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    // Later dX is measured from this point, while startY stays at the down
                    // position.
                    startX = event.getX();

                    return true;
                } else {
                    if (dY > dX) {
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollAllowed = true;
                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
        }

        return false;
    }
}
