/*
 * Reads every workout log row with synched = 0, fetching all columns, and converts each into the
 * JSON shape the workout sync request uses. Rows that fail conversion are logged and left out, so
 * the result holds only rows that converted. WorkoutLogSyncIntentService builds its upload from
 * it.
 */
package com.obvivio.basic.services;

import android.content.ContentResolver;
import android.database.Cursor;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.providers.LogProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.DbUtils;

public class WorkoutLogReader {

    private final ContentResolver resolver;

    /**
     * Package-private, so only classes in this package create a reader.
     */
    WorkoutLogReader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Returns an empty array when nothing is unsynced or the query fails; a failure outside row
     * conversion ends the loop and keeps the rows added so far, and the cursor is closed in
     * finally either way.
     */
    JSONArray readUnsyncedLogs() {
        JSONArray workoutLogArray = new JSONArray();
        Cursor workoutLogs = null;

        try {
            workoutLogs = resolver.query(LogProvider.workoutLogsUri,
                    null, "synched = 0", null, null);

            if (DatabaseUtils2.hasRows(workoutLogs) && workoutLogs.moveToFirst()) {
                do {
                    try {
                        JSONObject workoutLogJsonObject = workoutLogToJson(workoutLogs);
                        workoutLogArray.put(workoutLogJsonObject);
                    } catch (IllegalArgumentException | JSONException ex) {
                        // A missing column from getColumnIndexOrThrow or a value JSON rejects
                        // skips only that row.
                        CrashReporter.logException(ex);
                    }
                } while (workoutLogs.moveToNext());
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(workoutLogs);
        }

        return workoutLogArray;
    }

    /**
     * Reads the row under the cursor without moving it. Several columns are renamed for the
     * request, e.g. energy to calories, datetime to date and device to device_name, and logtime
     * goes out as device_log_time.
     */
    JSONObject workoutLogToJson(Cursor cursor) throws JSONException {
        int localId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int serverId = cursor.getInt(cursor.getColumnIndexOrThrow("server_id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        int workoutType = cursor.getInt(cursor.getColumnIndexOrThrow("workouttype"));
        String level = cursor.getString(cursor.getColumnIndexOrThrow("level"));
        double distance = cursor.getDouble(cursor.getColumnIndexOrThrow("distance"));
        double time = cursor.getDouble(cursor.getColumnIndexOrThrow("time"));
        double met = cursor.getDouble(cursor.getColumnIndexOrThrow("met"));
        int reps = cursor.getInt(cursor.getColumnIndexOrThrow("reps"));
        String category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
        double calories = cursor.getDouble(cursor.getColumnIndexOrThrow("energy"));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("datetime"));
        int isDeleted = cursor.getInt(cursor.getColumnIndexOrThrow("isdeleted"));
        int steps = cursor.getInt(cursor.getColumnIndexOrThrow("steps"));
        String deviceName = cursor.getString(cursor.getColumnIndexOrThrow("device"));
        int deviceLogTime = cursor.getInt(cursor.getColumnIndexOrThrow("logtime"));

        JSONObject activity = new JSONObject();
        activity.put("local_id", localId);
        activity.put("server_id", serverId);
        activity.put("name", name);
        activity.put("workout_type", workoutType);
        activity.put("level", level);
        activity.put("distance", distance);
        activity.put("time", time);
        activity.put("met", met);
        activity.put("reps", reps);
        activity.put("category", category);
        activity.put("calories", calories);
        activity.put("date", date);
        activity.put("isdeleted", isDeleted);
        // Constant 1 on every entry, not read from the row.
        activity.put("activity", 1);
        activity.put("device_log_time", deviceLogTime);
        activity.put("steps", steps);
        activity.put("device_name", deviceName);
        return activity;
    }
}
