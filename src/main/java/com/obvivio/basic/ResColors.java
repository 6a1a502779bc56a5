package com.obvivio.basic;

/** ResColors: the colour ids that its callers name, standing in for R. */
public final class ResColors {
    public static final int defaultCanvasBorder = R.color.defaultCanvasBorder;

    private ResColors() {
    }
}
