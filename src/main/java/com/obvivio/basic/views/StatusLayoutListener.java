package com.obvivio.basic.views;

import android.view.ViewTreeObserver;

/**
 * ProgressbarView's layout listener (written from its call): once the bar has a width, it is kept in
 * layoutWidth and a progress set before the first layout is animated then.
 */
final class StatusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ProgressbarView view;

    StatusLayoutListener(ProgressbarView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int width = view.getMeasuredWidth();
        if (width <= 0) return;
        view.layoutWidth = width;
        if (view.animationPending) view.animateProgress();
    }
}
