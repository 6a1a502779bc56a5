// Part of the Google Fit stand-in (see Fitness.java): one field's value in a data point.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;

public final class Value {
    private final int format;
    private float number;

    Value(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public int asInt() {
        return (int) number;
    }

    public float asFloat() {
        return number;
    }

    void set(float number) {
        this.number = number;
    }

    @NonNull
    @Override
    public String toString() {
        return format == Field.FORMAT_INT32 ? String.valueOf((int) number) : String.valueOf(number);
    }
}
