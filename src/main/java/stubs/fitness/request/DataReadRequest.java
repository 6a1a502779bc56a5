// Part of the Google Fit stand-in (see Fitness.java): what to read, bucketed how, over which time.
package com.google.android.gms.fitness.request;

import androidx.annotation.NonNull;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    private final List<DataType> dataTypes;
    private final List<DataSource> dataSources;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;

    private DataReadRequest(Builder b) {
        dataTypes = Collections.unmodifiableList(b.dataTypes);
        dataSources = Collections.unmodifiableList(b.dataSources);
        startMillis = b.startMillis;
        endMillis = b.endMillis;
        bucketMillis = b.bucketMillis;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public List<DataSource> getDataSources() {
        return dataSources;
    }

    public long getStartTime(@NonNull TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(@NonNull TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(@NonNull TimeUnit unit) {
        return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private final List<DataSource> dataSources = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        @NonNull
        public Builder read(@NonNull DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        @NonNull
        public Builder read(@NonNull DataSource dataSource) {
            dataSources.add(dataSource);
            return this;
        }

        @NonNull
        public Builder aggregate(@NonNull DataType dataType) {
            return read(dataType);
        }

        @NonNull
        public Builder aggregate(@NonNull DataSource dataSource) {
            return read(dataSource);
        }

        @NonNull
        public Builder bucketByTime(int duration, @NonNull TimeUnit unit) {
            bucketMillis = unit.toMillis(duration);
            return this;
        }

        @NonNull
        public Builder bucketByActivitySegment(int minDuration, @NonNull TimeUnit unit) {
            bucketMillis = unit.toMillis(minDuration);
            return this;
        }

        @NonNull
        public Builder setTimeRange(long start, long end, @NonNull TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        @NonNull
        public Builder enableServerQueries() {
            return this;
        }

        @NonNull
        public DataReadRequest build() {
            if (dataTypes.isEmpty() && dataSources.isEmpty()) {
                throw new IllegalStateException("Must add at least one data source");
            }
            return new DataReadRequest(this);
        }
    }
}
