package com.obvivio.basic;

/** AnimIds: the animation ids that its callers name, standing in for R. */
public final class AnimIds {
    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_out_right = R.anim.slide_out_right;

    private AnimIds() {
    }
}
