package com.obvivio.basic;

/** Analytics: the dimen ids that its callers name, standing in for R. */
public final class Analytics {
    public static final int foodImageSize = R.dimen.foodImageSize;
    public static final int imageCornerRadius = R.dimen.imageCornerRadius;
    public static final int premierBadgePadding = R.dimen.premierBadgePadding;
    public static final int resValueI = R.dimen.resValueI;
    public static final int resValuer = R.dimen.resValuer;

    private Analytics() {
    }
}
