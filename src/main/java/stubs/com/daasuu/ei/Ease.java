// Stand-in for the EasingInterpolator library (com.daasuu:EasingInterpolator, served by no Maven
// registry): the easing curves its callers name. See EasingInterpolator.java.
package com.daasuu.ei;

public enum Ease {
    EASE_IN_OUT_EXPO, EASE_IN_EXPO, EASE_OUT_EXPO, CIRC_IN_OUT, SINE_IN
}
