/*
 * Decides whether a sync is due, either by elapsed time or by calendar day in a given time zone; a
 * negative last time means never synced and always allows it.
 */
package com.obvivio.base.utils;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.TimeZone;

public class BaseSyncUtils {

    public static boolean checkAndSync(long lastTime, long threshold) {
        long timeNow = System.currentTimeMillis();
        // Math.abs treats a future last time like a past one, so a clock moved back by more than
        // threshold also allows a sync; e.g. last 1000, now 5000, threshold 3000 gives true.
        return lastTime < 0 || Math.abs(timeNow - lastTime) > threshold;
    }

    public static boolean checkCanSyncForToday(long lastSGMTimeRefresh) {
        return checkCanSyncForToday(lastSGMTimeRefresh, System.currentTimeMillis(), TimeZone.getDefault());
    }

    public static boolean checkCanSyncForToday(long lastSGMTimeRefresh, @NonNull TimeZone timezone) {
        return checkCanSyncForToday(lastSGMTimeRefresh, System.currentTimeMillis(), timezone);
    }

    /**
     * Both instants are set in calendars of the same zone before DateUtils2.isToday compares them,
     * so the result depends on the zone passed; millisNow lets a caller supply the current time.
     */
    public static boolean checkCanSyncForToday(long lastSGMTimeRefresh, long millisNow, @NonNull TimeZone timezone) {
        if (lastSGMTimeRefresh < 0) {
            return true;
        }
        Calendar lastRefreshCal = DateUtils2.getCalendar(timezone);
        lastRefreshCal.setTimeInMillis(lastSGMTimeRefresh);

        Calendar now = DateUtils2.getCalendar(timezone);
        now.setTimeInMillis(millisNow);

        return !DateUtils2.isToday(now, lastRefreshCal);
    }
}
