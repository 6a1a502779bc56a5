package com.obvivio.basic;

/** ArrayRes: the array ids that its callers name, standing in for R. */
public final class ArrayRes {
    public static final int liquid_units = R.array.liquid_units;
    public static final int reminder_day_options = R.array.reminder_day_options;

    private ArrayRes() {
    }
}
