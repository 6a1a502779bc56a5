// Part of the Google Fit stand-in (see Fitness.java).
package com.google.android.gms.fitness.result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.Collections;
import java.util.List;

public final class DataReadResponse {
    private final Status status;
    private final List<Bucket> buckets;
    private final List<DataSet> dataSets;

    public DataReadResponse(@NonNull Status status, @NonNull List<Bucket> buckets, @NonNull List<DataSet> dataSets) {
        this.status = status;
        this.buckets = Collections.unmodifiableList(buckets);
        this.dataSets = Collections.unmodifiableList(dataSets);
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    @NonNull
    public List<Bucket> getBuckets() {
        return buckets;
    }

    @NonNull
    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
