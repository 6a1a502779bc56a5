package logdatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for stepslog.db: one row a day of the RIST band's activity (steps, distance,
 * calories, active time), read and written through LogProvider.RIST_LOG_URI. Rows saved from the
 * band have is_synced = 0 until they are sent to the server; rows the server returns are saved
 * with is_synced = 1. device_synced_time is in seconds.
 */
public class StepsLogDatabase extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "stepslog";

    private static StepsLogDatabase instance;

    private StepsLogDatabase(Context context) {
        super(context, "stepslog.db", null, 1);
    }

    /**
     * The application context is kept, so the process-wide instance pins no Activity.
     */
    public static synchronized StepsLogDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new StepsLogDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + "("
                + "_id INTEGER NOT NULL primary key autoincrement"
                + ", activity_date TEXT NOT NULL UNIQUE"
                + ", total_steps INTEGER DEFAULT 0"
                + ", running_steps INTEGER DEFAULT 0"
                + ", walking_distance DOUBLE DEFAULT 0"
                + ", activity_time INTEGER DEFAULT 0"
                + ", calories DOUBLE DEFAULT 0"
                + ", target_steps INTEGER DEFAULT 0"
                + ", device_synced_time INTEGER DEFAULT 0"
                + ", is_synced INTEGER DEFAULT 0"
                + ")");
    }

    /**
     * There are no migrations for this table yet, so an upgrade leaves it unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /** Removes every stored day, as on logout. */
    public void clearData() {
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
