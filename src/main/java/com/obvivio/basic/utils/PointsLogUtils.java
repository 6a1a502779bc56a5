/*
 * Writes, revokes and collects gamification point rows through GamificationProvider. An
 * objective's points are inserted once per tag-and-points pair and flagged unsynced. Revoking
 * zeroes the points for that tag instead of deleting the row. getLogsToSync reads every unsynced
 * row back as Point objects.
 */
package com.obvivio.basic.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.ObjectiveResponse;
import com.obvivio.basic.providers.GamificationProvider;
import com.obvivio.basic.rest.models.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database.DbUtils;

import app.tracking.DebugLogger;

public class PointsLogUtils {
    /**
     * Errors are logged, never rethrown. The completion analytics event is sent only when a new
     * row was inserted.
     */
    static void giveObjectivePoints(ContentResolver contentResolver, ObjectiveResponse.Objective objective, String date) {
        try {
            String eventName = objective.getHeaderText();
            String eventTag = objective.getPointsTag();
            int pointsScored = objective.getPoints();
            // Duplicate check on tag and points together. A row zeroed by revokeObjectivePoints no
            // longer matches, so giving the same tag 10 points again after a revoke inserts a new
            // row.
            if (doesLogExist(eventTag, pointsScored)) {
                return;
            }
            ContentValues contentValues = new ContentValues();
            // Rows are inserted with is_synced 0, which is what getLogsToSync selects.
            contentValues.put("event_id", 18);
            contentValues.put("event_tag", eventTag);
            contentValues.put("date_string", date);
            contentValues.put("points_scored", pointsScored);
            contentValues.put("points_feed_text", eventName);
            contentValues.put("is_synced", 0);

            contentResolver.insert(GamificationProvider.pointsUri, contentValues);

            AnalyticsUtils.sendObjectiveCompletionEvent(objective.getRuleId(), objective);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Queries through the application's own content resolver rather than the caller's. The points
     * value is passed as a string selection argument.
     */
    private static boolean doesLogExist(String pointsEventId, int points) {
        ContentResolver contentResolver = ObvivioApp.getInstance().getContentResolver();
        Cursor c = contentResolver.query(
                GamificationProvider.pointsUri,
                null,
                "event_tag=? AND points_scored=?",
                new String[]{pointsEventId, "" + points},
                null
        );
        try {
            boolean rowsExist = DatabaseUtils2.hasRows(c);
            if (rowsExist) {
                return true;
            }
        } finally {
            DbUtils.closeCursor(c);
        }
        return false;
    }

    /**
     * Zeroes points for every row with the objective's tag and stamps entry_date in epoch seconds.
     * Resetting is_synced to 0 queues the change to be synced again.
     */
    static void revokeObjectivePoints(ContentResolver contentResolver, ObjectiveResponse.Objective objective) {
        try {
            String selection = "event_tag=?";
            String[] selectionArgs = new String[]{String.valueOf(objective.getPointsTag())};
            ContentValues contentValues = new ContentValues();
            contentValues.put("points_scored", 0);
            contentValues.put("entry_date", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            contentValues.put("is_synced", 0);

            int updated = contentResolver.update(GamificationProvider.pointsUri, contentValues, selection, selectionArgs);
            if (updated > 0) {
                DebugLogger.logFormatted("revokeObjectivePoints id:%s, title:%s, rule:%s", objective.getId(), objective.getHeaderText(), objective.getRuleId());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Returns an empty list when there are no unsynced rows or the query fails. If a row fails to
     * convert, the rows read before it are still returned.
     */
    public static List<Point> getLogsToSync() {
        List<Point> points = new ArrayList<>();
        Cursor c = ObvivioApp.getInstance().getContentResolver().query(
                GamificationProvider.pointsUri,
                null,
                "is_synced=0",
                new String[]{},
                null
        );
        try {
            if (DatabaseUtils2.hasRows(c) && c.moveToFirst()) {
                do {
                    points.add(Point.fromCursor(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(c);
        }
        return points;
    }
}
