package com.obvivio.basic.database;

import android.database.Cursor;

import androidx.annotation.Nullable;

/**
 * Null-safe checks and closing for the cursors the app's database helpers return.
 */
public class CursorUtils {

    /** An open cursor (it may still hold no rows). */
    public static boolean isValid(@Nullable Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    /** An open cursor with at least one row. */
    public static boolean hasData(@Nullable Cursor cursor) {
        return isValid(cursor) && cursor.getCount() > 0;
    }

    /** No cursor, a closed one, or one without rows. */
    public static boolean isNullOrEmpty(@Nullable Cursor cursor) {
        return !hasData(cursor);
    }

    /** Closes the cursor unless it is missing or already closed. */
    public static void close(@Nullable Cursor cursor) {
        if (isValid(cursor)) {
            cursor.close();
        }
    }
}
