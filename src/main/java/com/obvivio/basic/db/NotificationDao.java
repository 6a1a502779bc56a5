package com.obvivio.basic.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivio.basic.models.GCMNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the rows of NotificationDbHelper's table on the database it is given. A push
 * that comes again with the same id replaces the stored row.
 */
public class NotificationDao {

    private static final String TABLE = NotificationDbHelper.TABLE_NAME;
    private static final String[] COLUMNS = {"id", "json", "time", "seen"};

    private final SQLiteDatabase db;

    public NotificationDao(SQLiteDatabase db) {
        this.db = db;
    }

    public long insert(GCMNotification notification) {
        ContentValues values = new ContentValues();
        values.put("id", notification.id);
        values.put("json", notification.json);
        values.put("time", notification.time);
        values.put("seen", notification.seen);
        return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** All stored notifications, the latest received first. */
    public List<GCMNotification> getAll() {
        List<GCMNotification> list = new ArrayList<>();
        try (Cursor cursor = db.query(TABLE, COLUMNS, null, null, null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        }
        return list;
    }

    /** The stored notification with this id, or null when none is stored. */
    public GCMNotification getNotification(String id) {
        try (Cursor cursor = db.query(TABLE, COLUMNS, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public int updateSeen(String id, int seen) {
        ContentValues values = new ContentValues();
        values.put("seen", seen);
        return db.update(TABLE, values, "id = ?", new String[]{id});
    }

    private static GCMNotification read(Cursor cursor) {
        return new GCMNotification(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3));
    }
}
