/*
 * Creates, clears and upgrades the points_log table, and the upgrade only ever adds the is_synced
 * column.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public class PointsLogTable 
{
    public static void create(SQLiteDatabase db) {
        // event_tag is unique with ON CONFLICT REPLACE, so logging an existing tag replaces its
        // row, and entry_date defaults to the insert time in Unix seconds.
        String sql = "CREATE TABLE points_log("
                + "_id INTEGER NOT NULL primary key AUTOINCREMENT,"
                + "event_tag TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,"
                + " points_scored INTEGER NOT NULL,"
                + "points_feed_text TEXT NOT NULL,"
                + " event_id INTEGER NOT NULL,"
                + " is_synced INTEGER NOT NULL DEFAULT 1,"
                + " entry_date INTEGER NOT NULL DEFAULT (strftime('%s','now')),"
                + " date_string TEXT NOT NULL"
                + ")";

        db.execSQL(sql);
    }
    
    public static void clearTable(SQLiteDatabase db)
    {
        DbUtils.clearTable(db, "points_log");
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        // The column is added whenever the upgrade starts below version 4 and ends at version 4
        // or later, whatever the exact starting and target versions are.
        switch(oldVersion < 4 && newVersion >= 4 ? 4 : newVersion)
        {
            case 4:
                // Case 4 falls through into case 5, which does nothing; for example, oldVersion 4
                // to newVersion 5 switches on 5 and leaves the table unchanged.
                db.execSQL("ALTER TABLE points_log ADD COLUMN is_synced INTEGER NOT NULL DEFAULT 1;");
            case 5:
                break;
        }
    }

	public final static String[] columns = 
		{
		  "_id"
		 ,"points_scored"
		 ,"event_tag"
		 ,"entry_date"
		};
}
