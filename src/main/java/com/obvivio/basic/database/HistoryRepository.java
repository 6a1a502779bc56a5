package com.obvivio.basic.database;

import android.content.Context;
import android.database.Cursor;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.models.StepsCalorieDistanceData;

import java.util.Calendar;
import java.util.TreeMap;

import app.budget2.WorkoutLogDb;
import app.database.DbUtils;

/**
 * Step history of an activity tracker, read from the workout log (rows whose device is the
 * tracker's name): per day, the steps, the calories and the distance.
 */
public final class HistoryRepository {

    private static HistoryRepository instance;

    private final WorkoutLogDb workoutLogDb;

    private HistoryRepository(Context context) {
        workoutLogDb = WorkoutLogDb.getInstance(context.getApplicationContext());
    }

    public static synchronized HistoryRepository getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryRepository(context);
        }
        return instance;
    }

    /**
     * The tracker's days from start to end (both included), keyed by the storage date (yyyy-MM-dd).
     */
    public StepsCalorieDistanceData getStepsCalorieDistanceData(Calendar start, Calendar end, String trackerName) {
        TreeMap<String, Integer> steps = new TreeMap<>();
        TreeMap<String, Double> calories = new TreeMap<>();
        TreeMap<String, Double> distances = new TreeMap<>();
        int maxSteps = 0;
        Cursor cursor = null;
        try {
            cursor = workoutLogDb.getReadableDatabase().rawQuery(
                    "SELECT substr(datetime, 1, 10) AS day, SUM(steps), SUM(energy), SUM(distance) FROM workoutlog"
                            + " WHERE isdeleted = 0 AND device = ? AND substr(datetime, 1, 10) >= ? AND substr(datetime, 1, 10) <= ?"
                            + " GROUP BY day",
                    new String[]{trackerName, DateUtils2.getDateString(start), DateUtils2.getDateString(end)});
            while (cursor.moveToNext()) {
                String day = cursor.getString(0);
                int daySteps = cursor.getInt(1);
                steps.put(day, daySteps);
                calories.put(day, cursor.getDouble(2));
                distances.put(day, cursor.getDouble(3));
                maxSteps = Math.max(maxSteps, daySteps);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return new StepsCalorieDistanceData(maxSteps, steps, calories, distances);
    }
}
