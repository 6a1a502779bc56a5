package com.obvivio.base;

import com.obvivio.basic.R;

/** AppStrings: the string ids that its callers name, standing in for R. */
public final class AppStrings {
    public static final int shareChooserTitle = R.string.shareChooserTitle;
    public static final int shareErrorMessage = R.string.shareErrorMessage;

    private AppStrings() {
    }
}
