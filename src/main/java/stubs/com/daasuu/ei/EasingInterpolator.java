// Stand-in for the EasingInterpolator library (com.daasuu:EasingInterpolator, served by no Maven
// registry): a TimeInterpolator following the named easing curve (Robert Penner's equations).
package com.daasuu.ei;

import android.animation.TimeInterpolator;

public class EasingInterpolator implements TimeInterpolator {

    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float input) {
        switch (ease) {
            case EASE_IN_EXPO:
                return input <= 0f ? 0f : (float) Math.pow(2, 10 * input - 10);
            case EASE_OUT_EXPO:
                return input >= 1f ? 1f : (float) (1 - Math.pow(2, -10 * input));
            case CIRC_IN_OUT:
                if (input < 0.5f) return (float) ((1 - Math.sqrt(1 - Math.pow(2 * input, 2))) / 2);
                return (float) ((Math.sqrt(1 - Math.pow(-2 * input + 2, 2)) + 1) / 2);
            case SINE_IN:
                return (float) (1 - Math.cos(input * Math.PI / 2));
            case EASE_IN_OUT_EXPO:
            default:
                if (input <= 0f) return 0f;
                if (input >= 1f) return 1f;
                if (input < 0.5f) return (float) (0.5 * Math.pow(2, 20 * input - 10));
                return (float) (1 - 0.5 * Math.pow(2, -20 * input + 10));
        }
    }
}
