/*
 * Seeds the gamification database's events_points_map table. When the service handles an intent,
 * it checks whether the table exists and already has rows; if not, it inserts one row per entry of
 * the EventsPointsTable arrays. The existence check queries sqlite_master directly, but rows are
 * counted through GamificationProvider's points URI.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.providers.GamificationProvider;

import app.database.DbUtils;
import app.database.EventsPointsTable;
import app.budget2.GamificationDatabase;

public class PopulateEventsToPointsMappingTable extends IntentService {

    private final String logTag = getClass().getSimpleName();

    public PopulateEventsToPointsMappingTable() {
        super(PopulateEventsToPointsMappingTable.class.getSimpleName());
    }

    public static void startPopulation(Context context) {
        context.startService(new Intent(context, PopulateEventsToPointsMappingTable.class));
    }

    /**
     * Returns true only when the table is listed in sqlite_master and the provider returns a
     * non-null cursor with at least one row. A missing table, a null cursor or zero rows all give
     * false.
     */
    private boolean isPointsMappingPopulated(SQLiteDatabase db) {

        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE name='events_points_map' ORDER BY name;", null);

        try {
            boolean isTablePresent = cursor.getCount() > 0;

            if (isTablePresent) {
                Cursor pointsCursor = getContentResolver().query(GamificationProvider.pointsTableUri, null, null, null, null);
                if (pointsCursor != null) {
                    try {
                        boolean isEmpty = pointsCursor.getCount() <= 0;
                        return !isEmpty;
                    } finally {
                        DbUtils.closeCursor(pointsCursor);
                    }
                }
            }

        } finally {
            DbUtils.closeCursor(cursor);
        }

        return false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.debug(logTag, "onHandleIntent called");
        SQLiteDatabase db = GamificationDatabase.getInstance(this).getWritableDatabase();

        boolean isPopulated = false;

        // An exception in the check is logged and leaves isPopulated false, so the rows are
        // inserted anyway.
        try {
            isPopulated = isPointsMappingPopulated(db);
        } catch (Exception e) {
            AppLogger.logStackTrace(e);
        }

        if (!isPopulated) {
            // The title and points arrays are read at the same index as tagNames, so they must be
            // at least as long. Event ids start at 1: for example, index 2 becomes event_id 3.
            for (int i = 0, n = EventsPointsTable.tagNames.length; i < n; i++) {
                ContentValues values = new ContentValues();
                values.put("event_id", i + 1);
                values.put("tag", EventsPointsTable.tagNames[i]);
                values.put("feed_text", EventsPointsTable.tagTitles[i]);
                values.put("points", EventsPointsTable.tagPoints[i]);
                // insert returns -1 on failure, and since the id is only logged, a failed row is
                // not retried.
                long id = db.insert("events_points_map", null, values);
                AppLogger.debug(logTag, "Row id inserted: " + id);
            }
        }
    }
}
