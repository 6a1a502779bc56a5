package rist;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.obvivio.basic.providers.LogProvider;

import app.database.DbUtils;

/**
 * Reads the values out of the RIST band's packets and keeps one row a day of its activity in the
 * steps log (LogProvider.RIST_LOG_URI), keyed by the storage-format date. A row saved from the
 * band waits with is_synced = 0 until RISTJobIntentService sends it; a row the server sends back
 * is stored as synced.
 */
public final class BleDataParser {

    private BleDataParser() {
    }

    /** A byte holding two decimal digits, e.g. 0x25 is 25. */
    public static int decodeBcd(byte value) {
        return ((value >> 4) & 0x0F) * 10 + (value & 0x0F);
    }

    /** The byte as a number from 0 to 255. */
    public static int unsignedValue(byte value) {
        return value & 0xFF;
    }

    /**
     * The phone's current time as the band's set-time command takes it: year (two digits), month
     * (1-12), day, hour (0-23), minute and second, each as a decimal string.
     */
    public static String[] getCurrentTimeFields() {
        return new SimpleDateFormat("yy-M-d-H-m-s", Locale.US).format(new Date()).split("-");
    }

    /**
     * The number held in bytes from..to (both included), least significant byte first. For
     * example bytes 0x10 0x27 0x00 give 10000.
     */
    public static long readRange(byte[] data, int from, int to) {
        long result = 0;
        for (int i = to; i >= from; i--) {
            result = (result << 8) | (data[i] & 0xFF);
        }
        return result;
    }

    /**
     * Saves a day's summary as the server or the band reports it. With stampSyncTime the row's
     * device_synced_time becomes now (in seconds), otherwise the given deviceSyncedTime is kept;
     * isSynced marks rows that need not be sent again.
     */
    public static void saveActivityLog(String date, int totalSteps, int runningSteps, double calories,
                                       double walkingDistance, int activityTime, boolean stampSyncTime,
                                       int targetSteps, ContentResolver resolver, long deviceSyncedTime,
                                       boolean isSynced) {
        ContentValues values = new ContentValues();
        values.put("total_steps", totalSteps);
        values.put("running_steps", runningSteps);
        values.put("calories", calories);
        values.put("walking_distance", walkingDistance);
        values.put("activity_time", activityTime);
        saveDay(date, values, stampSyncTime, targetSteps, resolver, deviceSyncedTime, isSynced);
    }

    /**
     * Saves what one band packet holds for a day. A packet carries only part of the day's values:
     * the ones it lacks come as negative numbers and keep what the row already holds.
     */
    public static void saveStepsData(String date, int steps, int distance, double calories,
                                     double activityTime, int mode, boolean stampSyncTime,
                                     int targetSteps, ContentResolver resolver, long deviceSyncedTime,
                                     boolean isSynced) {
        ContentValues values = new ContentValues();
        if (steps >= 0) {
            values.put("total_steps", steps);
        }
        if (distance >= 0) {
            values.put("walking_distance", distance);
        }
        if (calories >= 0) {
            values.put("calories", calories);
        }
        if (activityTime >= 0) {
            values.put("activity_time", (int) Math.round(activityTime));
        }
        saveDay(date, values, stampSyncTime, targetSteps, resolver, deviceSyncedTime, isSynced);
    }

    private static void saveDay(String date, ContentValues values, boolean stampSyncTime, int targetSteps,
                                ContentResolver resolver, long deviceSyncedTime, boolean isSynced) {
        values.put("target_steps", targetSteps);
        values.put("device_synced_time", stampSyncTime ? System.currentTimeMillis() / 1000 : deviceSyncedTime);
        values.put("is_synced", isSynced ? 1 : 0);

        String selection = "activity_date = ?";
        String[] selectionArgs = new String[]{date};
        Cursor cursor = resolver.query(LogProvider.RIST_LOG_URI, new String[]{"_id"}, selection, selectionArgs, null);
        boolean exists;
        try {
            exists = cursor != null && cursor.moveToFirst();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        if (exists) {
            resolver.update(LogProvider.RIST_LOG_URI, values, selection, selectionArgs);
        } else {
            values.put("activity_date", date);
            resolver.insert(LogProvider.RIST_LOG_URI, values);
        }
    }
}
