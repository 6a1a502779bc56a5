/*
 * Creates, upgrades and empties the water_log table, in which each pair of server id and date may
 * appear only once.
 */
package com.obvivio.basic.dbresources;

import android.database.sqlite.SQLiteDatabase;

public class WaterLogTable {
    
    public static void create(SQLiteDatabase db) {
        String sqlString = "CREATE TABLE " + "water_log" +
                "(_id INTEGER NOT NULL primary key AUTOINCREMENT, " +
                                        "amount integer NOT NULL default 0, " +
                                            "server_id integer NOT NULL default -1, "+
                                            "is_synced integer NOT NULL default 0, " +
                                            "goal integer NOT NULL default 0, " +
                                            "date Date NOT NULL DEFAULT CURRENT_DATE , " +
                                            "UNIQUE (server_id, date)" +
                                            ") ";

        db.execSQL(sqlString);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        int version = oldVersion + 1;
        switch (version)
        {
            case 2:
            case 3:
            {
                // Only old version 1 or 2 reaches this case: duplicate (server_id, date) rows are
                // removed keeping the smallest _id, so rows 3 and 7 for one pair keep 3; this must
                // precede the index, which cannot be built over duplicates.
                db.execSQL("DELETE FROM " + "water_log" + " where " + "_id NOT IN ( SELECT min(_id) FROM " + "water_log" + " GROUP BY " + "server_id" + "," + "date" + " )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_id ON " +
                        "water_log" + "(" + "server_id" + ","
                        + "date" + ");");
                break;
            }
            // Other starting versions need no change.
            default:
                break;
        }
    }

    public static void clear(SQLiteDatabase database)
    {
        HMeDBUtils.clearTable(database, "water_log");
    }
}
