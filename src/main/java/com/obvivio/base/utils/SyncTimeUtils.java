/*
 * Decides whether a periodic sync is due, either by elapsed time or by whether the last sync fell
 * on another calendar day; a negative previous time always allows it.
 */
package com.obvivio.base.utils;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.TimeZone;

public class SyncTimeUtils {


    public static long ONE_MINUTE_IN_MS = 60 * 1000;

    public static boolean checkAndSync(long prevSyncMs, long intervalMs) {
        long currMs = System.currentTimeMillis();
        // The absolute difference also triggers when the clock moved back: with a 60,000 ms
        // interval, a sync 61,000 ms earlier or later returns true.
        return prevSyncMs < 0 || Math.abs(currMs - prevSyncMs) > intervalMs;
    }

    public static boolean checkCanSyncForToday(long prevMillis) {
        return checkCanSyncForToday(prevMillis, System.currentTimeMillis(), TimeZone.getDefault());
    }

    public static boolean checkCanSyncForToday(long prevMillis, @NonNull TimeZone timeZone) {
        return checkCanSyncForToday(prevMillis, System.currentTimeMillis(), timeZone);
    }

    public static boolean checkCanSyncForToday(long prevMillis, long currMillis, @NonNull TimeZone timeZone) {
        if (prevMillis < 0) return true;

        Calendar prevCalendar = DateUtils2.getCalendar(timeZone);
        prevCalendar.setTimeInMillis(prevMillis);

        Calendar currCalendar = DateUtils2.getCalendar(timeZone);
        currCalendar.setTimeInMillis(currMillis);

        // Both calendars use the same time zone, so DateUtils2.isToday compares them in that zone.
        return !DateUtils2.isToday(currCalendar, prevCalendar);
    }

}
