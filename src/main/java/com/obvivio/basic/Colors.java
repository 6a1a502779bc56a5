package com.obvivio.basic;

/** Colors: the colour ids that its callers name, standing in for R. */
public final class Colors {
    public static final int ctaDefaultBackground = R.color.ctaDefaultBackground;
    public static final int ctaDefaultTextColor = R.color.ctaDefaultTextColor;

    private Colors() {
    }
}
