package com.obvivio.basic;

/** BasicStringRes: the string ids that its callers name, standing in for R. */
public final class BasicStringRes {
    public static final int UNAUTHORIZED_MESSAGE = R.string.UNAUTHORIZED_MESSAGE;
    public static final int UNAUTHORIZED_TITLE = R.string.UNAUTHORIZED_TITLE;

    private BasicStringRes() {
    }
}
