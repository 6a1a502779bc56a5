package com.obvivio.basic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for notifications.db: one row a received push (its id, the whole payload as JSON,
 * the local receive time and whether the user has seen it), written by InsertNewNotification and
 * marked seen by NotificationUserResponseService, both through NotificationDao.
 */
public class NotificationDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "notifications";

    private static NotificationDbHelper instance;

    private NotificationDbHelper(Context context) {
        super(context, "notifications.db", null, 1);
    }

    /**
     * The application context is kept, so the process-wide instance pins no service or Activity.
     */
    public static synchronized NotificationDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + "("
                + "id TEXT PRIMARY KEY"
                + ", json TEXT"
                + ", time INTEGER DEFAULT 0"
                + ", seen INTEGER DEFAULT 0"
                + ")");
    }

    /** There are no migrations for this table yet, so an upgrade leaves it unchanged. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
