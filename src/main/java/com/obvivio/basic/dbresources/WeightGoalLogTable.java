/*
 * Creates and empties the weightgoallog table of weight goals; its upgrade step changes nothing
 * for any version.
 */
package com.obvivio.basic.dbresources;

import android.database.sqlite.SQLiteDatabase;

public class WeightGoalLogTable {

    public static void create(SQLiteDatabase db) {
        // dirtybit is 1 on a new row unless the insert sets it, while the separate id column has
        // no default and must be supplied.
        String sqlString = "CREATE TABLE " + "weightgoallog" + "(" +
                "_id INTEGER NOT NULL primary key autoincrement, " +
                "id INTEGER NOT NULL, " +
                "start_date date, " +
                "end_date date, " +
                "start_weight DOUBLE DEFAULT 0, " +
                "target_weight DOUBLE DEFAULT 0, " +
                "is_active INTEGER DEFAULT 0, " +
                "deactivate_time date DEFAULT null, " +
                "popup_shown INTEGER DEFAULT 0, " +
                "dirtybit INTEGER NOT NULL DEFAULT 1 " +
                ")";
        db.execSQL(sqlString);
    }

    public static void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public static void clear(SQLiteDatabase database) {
        database.execSQL("DELETE FROM weightgoallog");
    }
}
