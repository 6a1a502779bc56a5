package com.obvivio.base;

import com.obvivio.basic.R;

/** DimenIds: the dimension ids that its callers name, standing in for R. */
public final class DimenIds {
    public static final int dropDownVerticalPadding = R.dimen.dropDownVerticalPadding;
    public static final int popup_margin = R.dimen.popup_margin;

    private DimenIds() {
    }
}
