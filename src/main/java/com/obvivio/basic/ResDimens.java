package com.obvivio.basic;

/** ResDimens: the dimension ids that its callers name, standing in for R. */
public final class ResDimens {
    public static final int defaultArcStrokeWidth = R.dimen.defaultArcStrokeWidth;
    public static final int fontSize = R.dimen.fontSize;

    private ResDimens() {
    }
}
