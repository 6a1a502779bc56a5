/*
 * Creates, upgrades, empties and recreates the weightlog table. upgrade adds columns through a
 * fall-through switch on the old version. Any failure drops the table and rebuilds it with the
 * current schema, discarding its rows.
 */
package com.obvivio.basic.dbresources;

import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;

public class WeightLogTable {

    public static void create(SQLiteDatabase db) {
        // date is UNIQUE ON CONFLICT REPLACE, so a second weight for the same date replaces the
        // first row.
        String sqlString = "CREATE TABLE " + "weightlog" + "(" +
                "_id INTEGER NOT NULL primary key autoincrement," +
                "date date NOT NULL DEFAULT CURRENT_DATE UNIQUE ON CONFLICT REPLACE," +
                "image_url TEXT default null," +
                "weight DOUBLE DEFAULT 0, " +
                "source INTEGER DEFAULT 1, " +
                "added_by_name TEXT DEFAULT NULL, " +
                "id INTEGER NOT NULL DEFAULT -1, " +
                "dirtybit INTEGER NOT NULL DEFAULT 1 " +
                ")";
        db.execSQL(sqlString);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Each case falls through: from version 5 or lower all four columns are added, from 6
            // source, added_by_name and id, from 7 only the last two; version 8 and above match no
            // case.
            switch (oldVersion) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
                    AppLogger.debug("debug-weight-migration", "Migrating from 5 to 6, added weight image_url");
                    String sqlString = "ALTER TABLE " + "weightlog" + " ADD COLUMN image_url TEXT default null;";
                    db.execSQL(sqlString);
                }
                case 6: {
                    AppLogger.debug("debug-weight-migration", "Migrating from 6 to 7, added weight source");
                    String sqlString = "ALTER TABLE " + "weightlog" + " ADD COLUMN source INTEGER default 1;";
                    db.execSQL(sqlString);
                }
                case 7: {
                    AppLogger.debug("debug-weight-migration", "Migrating from 7 to 8, added added_by_name and id");
                    String sqlString = "ALTER TABLE " + "weightlog" + " ADD COLUMN added_by_name TEXT DEFAULT NULL;";
                    db.execSQL(sqlString);
                    // The NOT NULL column carries a default so the ALTER succeeds on a table that
                    // already has rows.
                    sqlString = "ALTER TABLE " + "weightlog" + " ADD COLUMN id INTEGER NOT NULL DEFAULT -1;";
                    db.execSQL(sqlString);
                }
            }
        } catch (Exception e) {
            WeightLogTable.recreate(db);
            CrashReporter.logException(e);
        }
    }

    public static void clear(SQLiteDatabase database)
    {
        database.execSQL("DELETE FROM weightlog");
    }

    public static void recreate(SQLiteDatabase database) {
        try {
            // Drops then creates; errors are swallowed, so a failed recreate gives the caller no
            // signal.
            database.execSQL("DROP TABLE IF EXISTS weightlog");
            create(database);
        }
        catch (Exception e) {
            //do NOT log exception
        }
    }
}
