package com.obvivio.common_res;

import com.obvivio.basic.R;

/** CommonStringRes: the string ids that its callers name, standing in for R. */
public final class CommonStringRes {
    public static final int cancel = R.string.cancel;

    private CommonStringRes() {
    }
}
