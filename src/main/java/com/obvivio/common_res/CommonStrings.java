package com.obvivio.common_res;

import com.obvivio.basic.R;

/** CommonStrings: the array and string ids that its callers name, standing in for R. */
public final class CommonStrings {
    public static final int cancel = R.string.cancel;
    public static final int chooserTitle = R.string.chooserTitle;
    public static final int defaultShareSubject = R.string.defaultShareSubject;
    public static final int quantity_values = R.array.quantity_values;
    public static final int shareSubject = R.string.shareSubject;

    private CommonStrings() {
    }
}
