package com.obvivio.basic.views;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.obvivio.basic.R;

/**
 * ProgressbarView's animation step (written from its call): each animated value is the status part's
 * width in pixels.
 */
final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final ProgressbarView view;

    ProgressAnimatorListener(ProgressbarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View status = view.findViewById(R.id.view_pb_status);
        if (status == null) return;
        ViewGroup.LayoutParams lp = status.getLayoutParams();
        lp.width = (Integer) animation.getAnimatedValue();
        status.setLayoutParams(lp);
    }
}
