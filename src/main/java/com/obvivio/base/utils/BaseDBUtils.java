/*
 * Two defensive database helpers: one deletes a named database file if it exists, the other tests
 * whether a cursor has rows. Both report exceptions to CrashReporter instead of throwing.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.database.Cursor;

import com.obvivio.base.AppLogger;

import java.io.File;

public class BaseDBUtils {

    public static void deleteDatabase(Context context, String dbName) {
        try {
            File databaseFile = context.getDatabasePath(dbName);
            if (databaseFile.exists()) {
                // The delete result is only logged; a failed delete is neither retried nor
                // reported.
                boolean delete = databaseFile.delete();
                AppLogger.debug("debug-delete", "DB deleted: " + delete);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

    }


    public static boolean hasRows(Cursor cursor) {

        try {
            // Null and closed cursors count as empty, so callers can pass any cursor.
            return cursor != null && !cursor.isClosed() && cursor.getCount() > 0;
        } catch (Exception ex) {
            CrashReporter.logException(ex);
            return false;
        }

    }

}
