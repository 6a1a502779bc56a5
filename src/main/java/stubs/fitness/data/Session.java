// Part of the Google Fit stand-in (see Fitness.java): one recorded session, such as a night's sleep.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class Session {
    private final String identifier;
    private final String activity;
    private final long startTimeMillis;
    private final long endTimeMillis;

    public Session(String identifier, String activity, long startTimeMillis, long endTimeMillis) {
        this.identifier = identifier;
        this.activity = activity;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
    }

    @NonNull
    public String getIdentifier() {
        return identifier;
    }

    @NonNull
    public String getActivity() {
        return activity;
    }

    public long getStartTime(@NonNull TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(@NonNull TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }
}
