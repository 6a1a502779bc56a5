package com.obvivio.basic.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps the live tracker's map view: when the user drags the map, the listener is told to stop
 * following the current location. Every touch still reaches the map unchanged.
 */
public class MapTouchableWrapper extends FrameLayout {

    public interface Listener {
        void onLocationDisabled();
    }

    private Listener listener;

    public MapTouchableWrapper(Context context) {
        super(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && listener != null) {
            listener.onLocationDisabled();
        }
        return super.dispatchTouchEvent(event);
    }
}
