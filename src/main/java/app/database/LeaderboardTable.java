/*
 * Creates and empties the leaderboard table with raw SQL run on a platform SQLiteDatabase.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.AppLogger;

public class LeaderboardTable {
    private static final String tag = "h";

    public static final void createTable(SQLiteDatabase db) {
        AppLogger.debug(tag, "onCreate called");

        // username is UNIQUE, so a second row with the same username fails to insert; avatar_image
        // falls back to a fixed default image URL when no value is given.
        db.execSQL("CREATE TABLE leaderboard(" +
                "_id INTEGER NOT NULL primary key," +
                "display_name VARCHAR(20) , " +
                "username TEXT NOT NULL UNIQUE, " +
                "rank INTEGER DEFAULT 0, " +
                "points INTEGER DEFAULT 0," +
                "avatar_image TEXT NOT NULL DEFAULT 'https://media.example/static/img/members/default_avatar.jpg' " +
                ");");

    }

    public static final void clearTable(SQLiteDatabase db) {
        DbUtils.clearTable(db, "leaderboard");
    }
}
