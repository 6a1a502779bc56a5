/*
 * Static getters that read one typed value from the cursor's current row by column name, resolving
 * the name to an index on every call.
 */
package com.obvivio.base.utils;

import android.annotation.SuppressLint;
import android.database.Cursor;

/**
 * Utility class to provide useful functions and enhancements related to
 * {@link android.database.Cursor} objects.
 */
public class CursorUtils {

    /**
     * getColumnIndex gives -1 for a name the cursor lacks, and the lint Range warning about that
     * is suppressed, so callers must pass a column in the projection with the cursor on a valid
     * row.
     */
    @SuppressLint("Range")
    public static String getStringColumn(Cursor cursor, String tableConstant) {
        return cursor.getString(cursor.getColumnIndex(tableConstant));
    }

    @SuppressLint("Range")
    public static int getIntColumn(Cursor cursor, String tableConstant) {
        return cursor.getInt(cursor.getColumnIndex(tableConstant));
    }

    @SuppressLint("Range")
    public static long getLongColumn(Cursor cursor, String tableConstant) {
        return cursor.getLong(cursor.getColumnIndex(tableConstant));
    }

    @SuppressLint("Range")
    public static double getDoubleColumn(Cursor cursor, String tableConstant) {
        return cursor.getDouble(cursor.getColumnIndex(tableConstant));
    }

    @SuppressLint("Range")
    public static byte[] getBlobColumn(Cursor cursor, String tableConstant) {
        return cursor.getBlob(cursor.getColumnIndex(tableConstant));
    }
}
