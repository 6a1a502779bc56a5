package com.obvivio.basic;

/** DimenRes: the dimension ids that its callers name, standing in for R. */
public final class DimenRes {
    public static final int margin_vertical = R.dimen.margin_vertical;
    public static final int nutrient_icon_size = R.dimen.nutrient_icon_size;

    private DimenRes() {
    }
}
