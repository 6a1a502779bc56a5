package com.obvivio.base;

import com.obvivio.basic.R;

/** StringIds: the string ids that its callers name, standing in for R. */
public final class StringIds {
    public static final int fetching_information = R.string.fetching_information;
    public static final int imageLoadFailed = R.string.imageLoadFailed;

    private StringIds() {
    }
}
