package com.obvivio.basic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * A frame of images (its children) that, once the screen names a target image, each fly to that image at a random
 * moment and fade out there, so the images seem to gather into it (the DIY plan switcher's plan picture).
 */
public class RandomAnimateImageLayout extends FrameLayout {

    private static final long DURATION_MS = 600L;
    private static final long MAX_START_DELAY_MS = 400L;

    private final Random random = new Random();

    public RandomAnimateImageLayout(Context context) {
        super(context);
    }

    public RandomAnimateImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomAnimateImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sends every child image to the target's place on screen, each after a random delay, fading it out. */
    public void setTargetImage(ImageView target) {
        if (target == null) {
            return;
        }
        int[] to = new int[2];
        target.getLocationInWindow(to);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] from = new int[2];
            child.getLocationInWindow(from);
            child.animate()
                    .translationXBy(to[0] - from[0])
                    .translationYBy(to[1] - from[1])
                    .alpha(0f)
                    .setStartDelay((long) (random.nextFloat() * MAX_START_DELAY_MS))
                    .setDuration(DURATION_MS)
                    .start();
        }
    }
}
