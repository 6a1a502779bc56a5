package com.obvivio.basic;

/** PluralsRes: the plural ids that its callers name, standing in for R. */
public final class PluralsRes {
    public static final int days = R.plurals.days;
    public static final int months = R.plurals.months;
    public static final int months_decimal = R.plurals.months_decimal;
    public static final int weeks = R.plurals.weeks;
    public static final int weeks_left = R.plurals.weeks_left;
    public static final int weeks_remaining = R.plurals.weeks_remaining;

    private PluralsRes() {
    }
}
