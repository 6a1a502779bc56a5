package com.obvivio.basic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for gpslogs.db: the saved GPS tracker sessions, one row a session (its route as a
 * JSON array, distance, time, calories, start time, notes and the workout log it was saved with),
 * read and written through LogProvider.GPS_LOGS_URI.
 */
public class GpsLogTable extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "gpslog";

    private static GpsLogTable instance;

    private GpsLogTable(Context context) {
        super(context, "gpslogs.db", null, 1);
    }

    public static synchronized GpsLogTable getInstance(Context context) {
        if (instance == null) {
            instance = new GpsLogTable(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "("
                + "_id INTEGER NOT NULL primary key autoincrement"
                + ", route TEXT"
                + ", distance DOUBLE DEFAULT 0"
                + ", time DOUBLE DEFAULT 0"
                + ", cal DOUBLE DEFAULT 0"
                + ", start_time INTEGER"
                + ", notes TEXT"
                + ", workout_id INTEGER"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
