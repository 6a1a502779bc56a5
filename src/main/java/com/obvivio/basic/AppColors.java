package com.obvivio.basic;

/** AppColors: the colour ids that its callers name, standing in for R. */
public final class AppColors {
    public static final int statusBarDefault = R.color.statusBarDefaultColor;
    public static final int fabMenuOpenStatusBar = R.color.fabMenuOpenStatusBar;
    public static final int fabBadgeTextColor = R.color.fabBadgeTextColor;

    private AppColors() {
    }
}
