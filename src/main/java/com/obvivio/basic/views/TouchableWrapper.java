/*
 * A FrameLayout that watches the touches passing through it and notifies the hosting activity when
 * a touch lasts more than 10 ms from down to up. It still passes every event on to its children as
 * usual.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obvivio.basic.activities.GPSTrackerActivity;

public class TouchableWrapper extends FrameLayout {

    private long lastTouchTime = 0;
    private UpdateMapAfterUserInteraction mapUpdateListener;

    public TouchableWrapper(Context context) {
        super(context);

        // The context must be a GPSTrackerActivity. Any other context makes the cast fail, and the
        // constructor rethrows a ClassCastException that names the context.
        try {
            mapUpdateListener = (GPSTrackerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement UpdateMapAfterUserInteraction");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = SystemClock.uptimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                long currentTime = SystemClock.uptimeMillis();
                // Uptime is measured in milliseconds. Down at 1000 and up at 1008 gives 8, so no
                // call is made; up at 1015 gives 15, so the listener is notified.
                if (currentTime - lastTouchTime > 10)
                    mapUpdateListener.onUpdateMapAfterUserInteraction();
                break;
        }
        // Events pass through unchanged, so children handle touches exactly as they would without
        // the wrapper.
        return super.dispatchTouchEvent(event);
    }
}
