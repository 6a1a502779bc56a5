// Part of the Google Fit stand-in (see Fitness.java): which sessions to read, of which data type,
// over which time.
package com.google.android.gms.fitness.request;

import androidx.annotation.NonNull;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SessionReadRequest {
    private final List<DataType> dataTypes;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final boolean allApps;
    private final boolean sleepSessions;
    private final boolean serverQueries;

    private SessionReadRequest(Builder builder) {
        dataTypes = Collections.unmodifiableList(new ArrayList<>(builder.dataTypes));
        startTimeMillis = builder.startTimeMillis;
        endTimeMillis = builder.endTimeMillis;
        allApps = builder.allApps;
        sleepSessions = builder.sleepSessions;
        serverQueries = builder.serverQueries;
    }

    @NonNull
    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public long getStartTime(@NonNull TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(@NonNull TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    public boolean includeSleepSessions() {
        return sleepSessions;
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private long startTimeMillis;
        private long endTimeMillis;
        private boolean allApps;
        private boolean sleepSessions;
        private boolean serverQueries;

        @NonNull
        public Builder readSessionsFromAllApps() {
            allApps = true;
            return this;
        }

        @NonNull
        public Builder includeSleepSessions() {
            sleepSessions = true;
            return this;
        }

        @NonNull
        public Builder read(@NonNull DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        @NonNull
        public Builder setTimeInterval(long startTime, long endTime, @NonNull TimeUnit timeUnit) {
            startTimeMillis = timeUnit.toMillis(startTime);
            endTimeMillis = timeUnit.toMillis(endTime);
            return this;
        }

        @NonNull
        public Builder enableServerQueries() {
            serverQueries = true;
            return this;
        }

        @NonNull
        public SessionReadRequest build() {
            if (startTimeMillis <= 0 || endTimeMillis < startTimeMillis) {
                throw new IllegalStateException("Invalid time interval");
            }
            return new SessionReadRequest(this);
        }
    }
}
