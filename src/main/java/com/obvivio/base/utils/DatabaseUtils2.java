/*
 * Cursor and database-file helpers that report failures to CrashReporter instead of throwing.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.database.Cursor;

import com.obvivio.base.AppLogger;

import java.io.File;

public class DatabaseUtils2 {

    /**
     * Returns false for a null, closed or empty cursor, and also when getCount throws.
     */
    public static boolean hasRows(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return false;
    }

    public static void deleteDatabase(Context context,String name){
        try {
            File db= context.getDatabasePath(name);
            if (db.exists()) {
                // Deletes only the file at getDatabasePath(name); the result is logged, not
                // returned.
                boolean dbDeleted = db.delete();
                AppLogger.debug("debug-delete","DB deleted: "+dbDeleted);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
