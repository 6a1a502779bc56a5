/*
 * Creates, upgrades and empties the points_log table, which keeps one row per event tag with its
 * points and feed text.
 */
package com.obvivio.basic.dbresources;

import android.database.sqlite.SQLiteDatabase;

public class PointsLogTable {

    public static void create(SQLiteDatabase db){
        // event_tag is UNIQUE ON CONFLICT REPLACE, so logging the same tag again replaces the
        // earlier row; entry_date defaults to the insert time in Unix seconds.
        String sqlString = "CREATE TABLE " + "points_log" + "(" +
                "_id INTEGER NOT NULL primary key AUTOINCREMENT," +
                "event_tag TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, " +
                "points_scored INTEGER NOT NULL," +
                "points_feed_text TEXT NOT NULL, " +
                "event_id INTEGER NOT NULL, " +
                "is_synced INTEGER NOT NULL DEFAULT 1, " +
                "entry_date INTEGER NOT NULL DEFAULT (strftime('%s','now')), " +
                "date_string TEXT NOT NULL)";
        db.execSQL(sqlString);
    }

    public static final String[] columns = {
            "_id",
            "points_scored",
            "event_tag",
            "entry_date"
    };

    public static void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Runs whenever the upgrade starts below version 4 and ends at version 4 or later.
        if (oldVersion < 4 && newVersion >= 4) {
            // The NOT NULL column needs DEFAULT 1 so existing rows get a value; going from version
            // 2 to 5 adds it, going from 4 to 6 does not.
            String ADD_TABLE_COLUMN = "ALTER TABLE " + "points_log" + " ADD COLUMN ";
            database.execSQL(ADD_TABLE_COLUMN + "is_synced" + " INTEGER NOT NULL DEFAULT 1;");
        }
    }

    public static void clear(SQLiteDatabase database)
    {
        HMeDBUtils.clearTable(database, "points_log");
    }
}
