/*
 * Common base for step sources: each has a name and delivers a date's steps to a callback.
 */
package com.obvivio.basic.activity_trackers;

import java.util.Calendar;

public abstract class StepsTracker {
    public abstract String getName();

    public abstract void fetchSteps(boolean shouldForceRefresh, Calendar date, StepsReceivedCallback callback);
}
