package com.obvivio.basic;

/** DimenRes2: the dimension ids that its callers name, standing in for R. */
public final class DimenRes2 {
    public static final int me_tab_app_bar_height = R.dimen.me_tab_app_bar_height;
    public static final int me_tab_app_bar_height_with_challenge = R.dimen.me_tab_app_bar_height_with_challenge;

    private DimenRes2() {
    }
}
