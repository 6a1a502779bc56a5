package com.obvivio.basic;

/** IntegerRes: the integer ids that its callers name, standing in for R. */
public final class IntegerRes {
    public static final int micros_locked_height = R.integer.micros_locked_height;

    private IntegerRes() {
    }
}
