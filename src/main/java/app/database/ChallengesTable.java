/*
 * Creates and empties the challenges table with raw SQL run on a platform SQLiteDatabase that the
 * caller passes in.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public class ChallengesTable {

    public static final void createChallenges(SQLiteDatabase db) {
        // ON CONFLICT REPLACE on the primary key makes an insert with an existing _id replace the
        // old row instead of failing; is_team_challenge defaults to 0.
        db.execSQL("CREATE TABLE challenges(_id INTEGER PRIMARY KEY ON CONFLICT REPLACE," +
                "name TEXT," +
                "display_name TEXT," +
                "start_date DATE," +
                "end_date DATE," +
                "is_team_challenge INTEGER DEFAULT 0," +
                "logo TEXT," +
                "logo_type TEXT," +
                "activity_types TEXT," +
                "time_windows TEXT," +
                "default_activity_type TEXT," +
                "default_time_window TEXT)");
    }

    public static final void clearChallenges(SQLiteDatabase db) {
        db.execSQL("DELETE FROM challenges");
    }

    public static final void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
