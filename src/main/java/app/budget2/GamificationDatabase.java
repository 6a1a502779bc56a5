package app.budget2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.EventsPointsTable;
import app.database.LeaderboardTable;
import app.database.PointsLogTable;

/**
 * SQLite helper for gamification.db: the leaderboard, the points log and the map of events to
 * points. Table SQL lives in LeaderboardTable, PointsLogTable and EventsPointsTable.
 */
public class GamificationDatabase extends SQLiteOpenHelper {

    private static GamificationDatabase instance;

    private GamificationDatabase(Context context) {
        // Version 5 is the last step of PointsLogTable.upgrade.
        super(context, "gamification.db", null, 5);
    }

    /**
     * Lazily creates one shared helper on the application context so no Activity is retained.
     */
    public static synchronized GamificationDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new GamificationDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LeaderboardTable.createTable(db);
        PointsLogTable.create(db);
        EventsPointsTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PointsLogTable.upgrade(db, oldVersion, newVersion);
    }

    /** Empties the user's leaderboard and points log; the events-to-points map stays. */
    public void clearData() {
        SQLiteDatabase db = getWritableDatabase();
        LeaderboardTable.clearTable(db);
        PointsLogTable.clearTable(db);
    }
}
