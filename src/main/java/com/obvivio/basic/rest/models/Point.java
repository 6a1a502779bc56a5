/*
 * Represents one points entry that moves between a local database row and an API payload.
 * fromCursor builds a Point from the current cursor row, and getContentValues turns a Point back
 * into column values for storage. The two sides are not symmetric: the stored row keeps the date
 * string, tag, message and points, but not log_time.
 */
package com.obvivio.basic.rest.models;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.obvivio.basic.utils.CalendarUtils;

public class Point {

    public Point(String tag, String message, String date, String log_time, int points) {
        this.tag = tag;
        this.message = message;
        this.date = date;
        this.log_time = log_time;
        this.points = points;
    }

    String tag;
    String message;
    String date;
    String log_time;
    int points;

    /**
     * Silences the lint warning that getColumnIndex may return -1; if a named column is missing,
     * that -1 is passed on to the getter.
     */
    @SuppressLint("Range")
    public static Point fromCursor(Cursor cursor) {
        // entry_date is multiplied by 1000 to turn seconds into milliseconds before formatting; a
        // stored value of 1 becomes 1000. The 1000L literal keeps the product in long arithmetic.
        long epochTime = cursor.getLong(cursor.getColumnIndex("entry_date")) * 1000L;

        return new Point(cursor.getString(cursor.getColumnIndex("event_tag")),
                cursor.getString(cursor.getColumnIndex("points_feed_text")),
                cursor.getString(cursor.getColumnIndex("date_string")),
                CalendarUtils.getApiTransferDateFormatted(epochTime),
                cursor.getInt(cursor.getColumnIndex("points_scored")));
    }

    /**
     * Writes only the stored columns; log_time is dropped, so a row read back through fromCursor
     * gets its log time from entry_date instead.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // Rows built here are flagged as already synced.
        cv.put("is_synced", 1);
        cv.put("date_string", getDate());
        // Every row gets the same event_id, whatever its tag.
        cv.put("event_id", 1053);
        cv.put("event_tag", getTag());
        cv.put("points_feed_text", getMessage());
        cv.put("points_scored", getPoints());
        return cv;
    }

    public String getDate() {
        return date;
    }

    public String getLog_time() {
        return log_time;
    }

    public String getMessage() {
        return message;
    }

    public int getPoints() {
        return points;
    }

    public String getTag() {
        return tag;
    }
}
