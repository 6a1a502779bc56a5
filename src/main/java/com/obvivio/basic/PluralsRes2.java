package com.obvivio.basic;

/** PluralsRes2: the plural ids that its callers name, standing in for R. */
public final class PluralsRes2 {
    public static final int days = R.plurals.days;

    private PluralsRes2() {
    }
}
