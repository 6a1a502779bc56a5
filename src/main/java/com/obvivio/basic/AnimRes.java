package com.obvivio.basic;

/** AnimRes: the animation ids that its callers name, standing in for R. */
public final class AnimRes {
    public static final int fade = R.anim.fade;

    private AnimRes() {
    }
}
