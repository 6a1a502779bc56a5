/*
 * Reads and writes workout log rows through the content provider at LogProvider.workoutLogsUri,
 * mostly using the application's ContentResolver. Rows are keyed by a date string in the datetime
 * column, and most reads keep only rows whose isdeleted flag is 0. Device entries are built by
 * getWorkoutLogForDevice, then inserted by date or updated by _id. removeDeviceEntry only sets
 * isdeleted to 1, and updateDeviceEntry sets it back to 0, so a removed row can be reused. Each
 * method that runs its own query closes the cursor in a finally block through DbUtils.closeCursor.
 */
package com.obvivio.basic.utils;

import app.workout.WorkoutEntry;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.models.Workout;
import com.obvivio.basic.models.WorkoutDetails;
import com.obvivio.basic.models.WorkoutLog;
import com.obvivio.basic.providers.LogProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.database.DbUtils;

public class WorkoutLogUtils {

    /**
     * Inserts a new device row for the given date string. Nothing here checks for an existing row
     * with the same date, device and name; getDeviceWorkoutLogIdTrackedForDate can look that up
     * first.
     */
    public static void createDeviceEntry(int steps, double distance, int duration, double calories,
                                         String date, String deviceName,
                                         ContentResolver contentResolver, String workoutName,
                                         int activityCode) {
        WorkoutLog workoutLogToInsert = getWorkoutLogForDevice(steps, distance, duration, calories, deviceName, workoutName, activityCode);
        WorkoutUtils.insertLog(workoutLogToInsert, date, contentResolver);
    }

    /**
     * Sums energy over the live rows of one date and truncates the sum to int, so 245.9 becomes
     * 245. An empty cursor gives 0, and so does any exception, which is first reported to
     * CrashReporter.
     */
    @SuppressLint("Range")
    public static int getCaloriesBurntForGivenDay(String dateString) {
        Cursor cursor = null;
        try {
            // Rows whose distance, reps, energy and steps are all zero or below are left out.
            // getNumberOfWorkoutLogs and isWorkoutLogged use the same filter, so all three agree
            // on which rows count.
            String where = "datetime = ? AND isdeleted = ?  AND (distance > 0  OR reps > 0  OR energy > 0 OR steps > 0 )";
            String selectionArgs[] = {dateString, String.valueOf(0)};

            ContentResolver contentResolver = ObvivioApp.getInstance().getContentResolver();
            String[] projection = new String[]{"SUM(energy)"};
            cursor = contentResolver.query(LogProvider.workoutLogsUri, projection, where, selectionArgs, null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                return cursor.moveToFirst() ? (int) cursor.getDouble(cursor.getColumnIndex("SUM(energy)")) : 0;
            }
            return 0;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return 0;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Returns the _id of the first row matching date, device and name, or -1 when none matches.
     * The isdeleted flag is not filtered, so a soft-deleted row is found too and can be revived by
     * updateDeviceEntry. Only SQLiteCantOpenDatabaseException is caught; other exceptions reach
     * the caller.
     */
    @SuppressLint("Range")
    @WorkerThread
    public static int getDeviceWorkoutLogIdTrackedForDate(@NonNull String dateString, @NonNull String deviceName, @NonNull String workoutName) {
        int workoutLogId = -1;
        Cursor cursor = null;
        try {
            String where = "datetime = ? AND device = ? AND name = ?";
            String selectionArgs[] = {dateString, deviceName, workoutName};
            cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.workoutLogsUri,
                    new String[]{"_id"}, where, selectionArgs, null);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                workoutLogId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return workoutLogId;
    }

    /**
     * Returns the newest logtime, in milliseconds, among live rows from the connected tracker. It
     * returns -1 when no tracker is connected, when the tracker has no device string, when no row
     * exists, or when the query fails.
     */
    public static long getLastSyncTimeForCurrentTracker() {
        long lastSyncTime = -1;
        int trackerCode = LocalUtils.getInstance().getConnectedActivityTracker();
        if (trackerCode == -1) {
            return -1;
        }
        ActivityTracker tracker = ActivityTracker.getActivityTrackerForValue(trackerCode);
        // Stays empty for any tracker value outside the four cases below, which leads to the -1
        // return before any query runs.
        String trackerKey = "";
        switch (tracker) {
            case FITBIT:
                trackerKey = "fitbit";
                break;
            case GARMIN:
                trackerKey = "garmin";
                break;
            case S_HEALTH:
                trackerKey = "Samsung Health";
                break;
            case GOOGLE_FIT:
                trackerKey = "Google Fit";
                break;
        }

        if (ObvivioUtils.isEmpty(trackerKey)) {
            return -1;
        }

        //sorting order
        String sortOrder = "logtime DESC";

        Cursor cursor = null;
        try {
            String where = "isdeleted = ? AND device = ?";
            String selectionArgs[] = {String.valueOf(0), trackerKey};

            ContentResolver contentResolver = ObvivioApp.getInstance().getContentResolver();
            String[] projection = new String[]{"logtime"};
            // Descending logtime puts the latest row first, so only the first row needs to be
            // read.
            cursor = contentResolver.query(LogProvider.workoutLogsUri, projection, where, selectionArgs, sortOrder);
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                // Column 0 is logtime, the only projected column; for example, a stored 1500
                // becomes 1500000 after the scaling below.
                lastSyncTime = cursor.getLong(0);
                // stored in seconds, returned in milliseconds
                lastSyncTime *= 1000L;
            }
            return lastSyncTime;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return -1;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Counts live rows with a positive measure on the day of the given Calendar, formatted with
     * the storage date format. Errors are logged and give 0.
     */
    public static int getNumberOfWorkoutLogs(Calendar day) {

        int cnt = 0;
        String dateString = ObvivioUtils.getStorageDateFormat().format(day.getTime());

        String where = "datetime = ? AND isdeleted = ?  AND (distance > 0  OR reps > 0  OR energy > 0 OR steps > 0 )";
        String selectionArgs[] = {dateString, String.valueOf(0)};
        Cursor c = null;
        try {
            // A null projection fetches every column, although only the row count is used.
            c = ObvivioApp.getInstance().getContentResolver().query(LogProvider.workoutLogsUri, null, where, selectionArgs, null);
            if (DatabaseUtils2.hasRows(c))
                cnt = c.getCount();
        } catch (Exception e) {
            CrashReporter.logError(e);
        } finally {
            DbUtils.closeCursor(c);
        }
        return cnt;
    }

    /**
     * Returns the summed distance of live rows on the date whose name contains Running, passed
     * through roundTwoDecimals, or 0 when the cursor has no rows. Nothing is caught, so a failing
     * query throws to the caller after the cursor is closed.
     */
    public static double getRunningLoggedInKm(Calendar calendar) {
        String dateString = BaseUtils.getDateString(calendar);
        double runningKm = 0;
        Cursor cursor = null;

        try {
            String where = "datetime = ? AND isdeleted = ? AND name LIKE ?";
            // The % wildcards match Running anywhere in the name, as in Treadmill Running.
            String selectionArgs[] = {dateString, String.valueOf(0), "%Running%"};
            cursor = ObvivioApp.getInstance().getContentResolver().query(LogProvider.workoutLogsUri, new String[]{"SUM(distance)"}, where,
                    selectionArgs, null);
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                runningKm = cursor.getDouble(0);
                runningKm = ObvivioUtils.roundTwoDecimals(runningKm);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return runningKm;
    }

    /**
     * Builds an unsaved log for device data with a fresh Workout, typed DEVICE and flagged as
     * coming from a device, with calories marked as not entered directly. createDeviceEntry and
     * updateDeviceEntry both use it, so inserted and updated rows carry the same fields.
     */
    public static WorkoutLog getWorkoutLogForDevice(int steps, double distance, int duration, double calories,
                                                    String deviceName, String workoutName, int activityCode) {
        Workout workout = new Workout();
        workout.setName(workoutName);
        workout.setActivityCode(activityCode);

        // Workout category remains as aerobic for all
        workout.setCategory("Aerobic");

        WorkoutLog workoutLogToInsert = new WorkoutLog();
        workoutLogToInsert.workout = workout;
        workoutLogToInsert.setWorkoutType(UtilityConstants.WorkoutType.DEVICE);
        workoutLogToInsert.setIsDevice(true);
        workoutLogToInsert.setSteps(steps);
        workoutLogToInsert.setDeviceName(deviceName);
        workoutLogToInsert.setDistance(distance);
        workoutLogToInsert.setDuration(duration);
        workoutLogToInsert.setCalories(calories);
        workoutLogToInsert.setCaloriesEnteredDirectly(false);

        return workoutLogToInsert;
    }

    /**
     * Maps the cursor's current row into a WorkoutEntry without moving the cursor. The level and
     * energy columns use getColumnIndexOrThrow, so a cursor without them throws
     * IllegalArgumentException. The other columns use getColumnIndex, which gives -1 when a column
     * is absent. The image URL is looked up from the workout name.
     */
    @SuppressLint("Range")
    @NonNull
    public static WorkoutEntry getWorkoutLogItem(@NonNull Cursor cursor) {
        WorkoutEntry workoutLogItem = new WorkoutEntry();

        String workoutName = cursor.getString(cursor.getColumnIndex("name"));
        String imageUrl = WorkoutDBUtils.getWorkoutImageUrlFromName(workoutName);

        WorkoutDetails details = new WorkoutDetails.WorkoutDetailsBuilder()
                .setDistance(cursor.getDouble(cursor.getColumnIndex("distance")))
                .setLevel(cursor.getString(cursor.getColumnIndexOrThrow("level")))
                .setReps(cursor.getInt(cursor.getColumnIndex("reps")))
                .setTime(cursor.getInt(cursor.getColumnIndex("time")))
                .setWorkoutName(workoutName)
                .setSteps(cursor.getInt(cursor.getColumnIndex("steps")))
                .setDeviceName(cursor.getString(cursor.getColumnIndex("device")))
                .setImageUrl(imageUrl)
                .build();

        workoutLogItem.setDurationMinutes(cursor.getInt(cursor.getColumnIndex("_id")));
        workoutLogItem.setSets(cursor.getInt(cursor.getColumnIndex("workouttype")));
        workoutLogItem.setMetValue(cursor.getDouble(cursor.getColumnIndexOrThrow("energy")));
        workoutLogItem.setDetails(details);

        return workoutLogItem;
    }

    /**
     * Collects one entry per row, starting at the first row, and returns an empty list when
     * hasRows rejects the cursor. The cursor is moved but not closed, so the caller still owns it.
     */
    public static List<WorkoutEntry> getWorkoutLogListFromCursor(Cursor cursor) {
        List<WorkoutEntry> workoutLogList = new ArrayList<>();
        if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
            do {
                workoutLogList.add(getWorkoutLogItem(cursor));
            } while (cursor.moveToNext());
        }
        return workoutLogList;
    }

    /**
     * True when any live row of the date still has server_id -1. An error is logged and gives
     * false.
     */
    @WorkerThread
    public static boolean isAnyWorkoutLogSyncPending(@NonNull String dateString) {
        Cursor cursor = null;
        try {
            String where = "server_id = ? AND isdeleted = ? AND datetime = ?";
            String selectionArgs[] = {String.valueOf(-1), String.valueOf(0), dateString};

            ContentResolver contentResolver = ObvivioApp.getInstance().getContentResolver();
            cursor = contentResolver.query(LogProvider.workoutLogsUri, null, where, selectionArgs, null);
            // The finally block still closes the cursor after this return.
            return DatabaseUtils2.hasRows(cursor);
        } catch (Exception e) {
            CrashReporter.logError(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return false;
    }

    /**
     * True when the date has at least one live row with a positive measure; only _id is fetched
     * because only presence matters. The query runs before the try, so its exceptions reach the
     * caller.
     */
    public static boolean isWorkoutLogged(String dateString) {
        boolean logged = false;
        String where = "datetime = ? AND isdeleted = ?  AND (distance > 0  OR reps > 0  OR energy > 0 OR steps > 0 )";
        String selectionArgs[] = {dateString, String.valueOf(0)};
        Cursor c = ObvivioApp.getInstance().getContentResolver().query(LogProvider.workoutLogsUri, new String[]{"_id"}, where, selectionArgs, null);
        try {
            if (DatabaseUtils2.hasRows(c))
                logged = true;
        } finally {
            DbUtils.closeCursor(c);
        }

        return logged;
    }

    /**
     * Soft-deletes by setting isdeleted to 1 on every row matching date, device and name, which
     * may be more than one. The rows stay in place, so getDeviceWorkoutLogIdTrackedForDate still
     * finds them.
     */
    @WorkerThread
    public static void removeDeviceEntry(@NonNull ContentResolver contentResolver, @NonNull String date, @NonNull String deviceName, @NonNull String workoutName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isdeleted", 1);
        contentResolver.update(LogProvider.workoutLogsUri, contentValues, "datetime = ? AND device = ? AND name = ?",
                new String[]{date, deviceName, workoutName});
    }

    /**
     * Overwrites the row with _id logId using values built the same way as for an insert, and
     * forces isdeleted back to 0 so a soft-deleted row becomes live again. No date is taken; the
     * row is chosen by logId alone.
     */
    public static void updateDeviceEntry(int logId, int steps, double distance, int duration, double calories,
                                         String deviceName, ContentResolver contentResolver, String workoutName,
                                         int activityCode) {
        WorkoutLog workoutLogToUpdate = getWorkoutLogForDevice(steps, distance, duration, calories, deviceName,
                workoutName, activityCode);
        ContentValues values = WorkoutUtils.getContentValuesForUpdate(workoutLogToUpdate);
        values.put("isdeleted", 0);
        contentResolver.update(LogProvider.workoutLogsUri, values, "_id = ?", new String[]{logId + ""});
    }
}
