// Part of the Google Fit stand-in (see Fitness.java): one time bucket of an aggregated read.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Bucket {
    private final long startMillis;
    private final long endMillis;
    private final List<DataSet> dataSets;
    private final String activity;

    public Bucket(long startMillis, long endMillis, @NonNull List<DataSet> dataSets) {
        this(startMillis, endMillis, dataSets, "unknown");
    }

    /** A bucket of an activity-segment read: activity is the segment's activity name, e.g. "walking". */
    public Bucket(long startMillis, long endMillis, @NonNull List<DataSet> dataSets, @NonNull String activity) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.dataSets = Collections.unmodifiableList(dataSets);
        this.activity = activity;
    }

    public long getStartTime(@NonNull TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(@NonNull TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    @NonNull
    public List<DataSet> getDataSets() {
        return dataSets;
    }

    /** The activity name of an activity-segment bucket; "unknown" for a time bucket. */
    @NonNull
    public String getActivity() {
        return activity;
    }
}
