// Part of the Google Fit stand-in (see Fitness.java).
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;

public final class Field {
    public static final int FORMAT_INT32 = 1;
    public static final int FORMAT_FLOAT = 2;

    public static final Field FIELD_STEPS = new Field("steps", FORMAT_INT32);
    public static final Field FIELD_DISTANCE = new Field("distance", FORMAT_FLOAT);
    public static final Field FIELD_CALORIES = new Field("calories", FORMAT_FLOAT);
    public static final Field FIELD_ACTIVITY = new Field("activity", FORMAT_INT32);
    public static final Field FIELD_DURATION = new Field("duration", FORMAT_INT32);
    public static final Field FIELD_NUM_SEGMENTS = new Field("num_segments", FORMAT_INT32);
    public static final Field FIELD_HEIGHT = new Field("height", FORMAT_FLOAT);
    public static final Field FIELD_WEIGHT = new Field("weight", FORMAT_FLOAT);
    public static final Field FIELD_SLEEP_SEGMENT_TYPE = new Field("sleep_segment_type", FORMAT_INT32);

    private final String name;
    private final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public int getFormat() {
        return format;
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
