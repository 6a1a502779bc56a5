/*
 * Detects the soft keyboard by measuring, on every global layout pass, how far the window's
 * visible frame falls short of the screen height. The constructor registers the listener at once,
 * onGlobalLayout reports only transitions between shown and hidden, and destroy() must be called
 * to unregister it and drop the callback.
 */
package com.obvivio.basic.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvivio.base.utils.CrashReporter;

@Deprecated
public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "KeyboardListener";
    private static final boolean DEBUG = true;
    private View rootView;
    private Listener listener;
    /**
     * The last state reported, compared on each layout pass so that repeated layouts don't fire
     * repeated callbacks.
     */
    private boolean isKeyBoardShown;

    public KeyboardListener(View rootView, Listener listener) {
        this.rootView = rootView;
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * The listener is cleared first, so no callback is delivered even if unregistering from the
     * observer fails.
     */
    public void destroy(){
        listener = null;
        try {
            if(this.rootView != null){
                this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }catch (Exception e){
            CrashReporter.logException(e);
        }
    }

    public boolean isKeyBoardShown() {
        return isKeyBoardShown;
    }

    @Override
    public void onGlobalLayout() {
        try {
            Rect r = new Rect();
            ((Activity) rootView.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            // For a 2000 px screen whose visible frame ends at 1200 px, the difference is 800,
            // above the 128 px threshold, so the keyboard counts as shown.
            int heightDiff = rootView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;

            // The callback fires only when the state flips; the field is updated either way.
            if (heightDiff > 128) { // if more than 128 pixels, it's probably a keyboard...
                // If the keyboard wasn't shown before but the view says it is NOW active
                if (!isKeyBoardShown) {
                    if (listener != null) {
                        listener.onKeyBoardVisibilityChanged(true);
                    }
                }

                isKeyBoardShown = true;
            } else {
                // If the keyboard was shown before but the view says it isn't NOW active
                if (isKeyBoardShown) {
                    if (listener != null) {
                        listener.onKeyBoardVisibilityChanged(false);
                    }
                }

                isKeyBoardShown = false;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public interface Listener {
        void onKeyBoardVisibilityChanged(boolean visible);
    }
}
