package com.obvivio.base;

import com.obvivio.basic.R;

/** BaseDimenRes: the dimension ids that its callers name, standing in for R. */
public final class BaseDimenRes {
    public static final int toolbar_inset_start = R.dimen.toolbar_inset_start;

    private BaseDimenRes() {
    }
}
