/*
 * Horizontal scroll view that passes each scroll change to one optional listener, with the new and
 * old left and top offsets unchanged, after the parent class has handled the change.
 */
package com.obvivio.basic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public final class HmeHorizontalScrollView extends HorizontalScrollView {
    private OnScrollChangedListener scrollListener;

    public HmeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        OnScrollChangedListener listener = scrollListener;
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }

    }

    /**
     * One listener slot: a new listener replaces the old one, and null stops the callbacks.
     */
    public final void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        scrollListener = onScrollChangedListener;
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
