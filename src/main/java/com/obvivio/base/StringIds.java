package com.obvivio.base;

import com.obvivio.basic.R;

/** StringIds: the string ids that its callers name, standing in for R. */
public final class StringIds {
    public static final int cancel = R.string.cancel;
    public static final int consumedOfBudget = R.string.consumedOfBudget;
    public static final int fetching_information = R.string.fetching_information;
    public static final int imageLoadFailed = R.string.imageLoadFailed;
    public static final int percentValue = R.string.percentValue;
    public static final int please_wait = R.string.please_wait;
    public static final int today = R.string.today;
    public static final int tomorrow = R.string.tomorrow;

    private StringIds() {
    }
}
