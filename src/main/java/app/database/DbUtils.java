package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.os.Environment;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.TimeZone;

import food.tracking.FoodDbDownloader;

import queries.Answer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

/**
 * Utility functions for the database
 */

@SuppressWarnings("unused")
public class DbUtils extends DatabaseUtils2 {
    /**
     * Used only as the name of the SharedPreferences file that stores the guid counter.
     */
    private String TAG = "db_utils";
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Shared by every caller; getDatabase (the synchronized entry point), closeDatabase and
     * migrateToSqlcipher4 replace it or set it to null.
     */
    private static SQLiteDatabase database;

    /**
     * Hook given to openOrCreateDatabase in migrateToSqlcipher4; after the key is applied it asks
     * SQLCipher to migrate the file to the current format and records the outcome.
     */
    private static class MigrationHook implements SQLiteDatabaseHook {
        final boolean[] migrationStatus = {false};

        @Override
        public void preKey(SQLiteConnection connection) {

        }

        @Override
        public void postKey(SQLiteConnection connection) {
            AppLogger.warn(DbUtils.class.getSimpleName(), "SQLiteDatabaseHook cipher migrate");
            String migrateStatus = connection.executeForString("PRAGMA cipher_migrate", new String[]{}, null);
            migrationStatus[0] = Integer.valueOf(migrateStatus) == 0;
            AppLogger.warn(DbUtils.class.getSimpleName(), "Post migrate status: " + migrationStatus[0]);
            EventLogger.logEventWithState("SqlcipherMigrationStatus", "status", migrationStatus[0]+"");
        }
    }


    /**
     * Inserts every row inside one transaction and returns rows.length. insertOrThrow throws on a
     * failed insert, and a row id of 0 or less is also turned into an SQLException, so
     * endTransaction runs without setTransactionSuccessful and rolls back every row. An empty
     * array commits nothing and returns 0.
     */
    public static int insertRows(android.database.sqlite.SQLiteDatabase db, String table,
                                 ContentValues[] rows) {
        db.beginTransaction();
        try {
            for (ContentValues values : rows) {
                long rowId = db.insertOrThrow(table, null, values);
                if (rowId <= 0) {
                    throw new SQLException("Failed to insert row into " + table);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rows.length;
    }

    /**
     * Runs a first query on the opened db; if it fails, the db is migrated to sqlcipher v4
     */
    private static void verifyDatabase(File file, SQLiteDatabase database) {
        // Catches Throwable rather than only Exception, so native errors from the cipher layer
        // also lead to migration; the returned rows are ignored, and only whether the query throws
        // matters.
        try {
            AppLogger.warn(DbUtils.class.getSimpleName(), "First query after db open");
            Answer.runQuery(database, "SELECT current_version from food_db_version");
            AppLogger.warn(DbUtils.class.getSimpleName(), "No error post first query");
        } catch (Throwable e) {
            AppLogger.warn(DbUtils.class.getSimpleName(), "Error on first query");
            migrateToSqlcipher4(file);
        }
    }

    /**
     * Clear all data from the table
     */
    public static void clearTable(android.database.sqlite.SQLiteDatabase db, String table) {
        String sql = "DELETE FROM " + table;
        db.execSQL(sql);
    }

    /**
     * Close the food db
     */
    public static void closeDatabase() {
        // Closes only an open handle; the field is nulled even if close threw, so the next
        // getDatabase opens a fresh one. A non-null handle that is already closed stays in the
        // field.
        if (database != null && database.isOpen()) {
            try {
                database.close();
            } catch (Exception e) {
                CrashReporter.logException(e);
            }

            database = null;
        }
    }

    /**
     * Close the cursor
     */
    public static void closeCursor(Cursor c) {
        // Does nothing for a null or already closed cursor; an exception from close is reported,
        // not thrown.
        try {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);

        }
    }

    @SuppressLint("NewApi")
    private void applyEdits(SharedPreferences.Editor editor) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so nextGuid's new value is seen by the next read right away.
        editor.apply();
    }

    /**
     * Both constructors use the same preferences file and keep one editor, which setGuid reuses
     * for every write.
     */
    private DbUtils(Context context) {
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public DbUtils() {
        this(ObvivioApp.getInstance());
    }

    /**
     * copyDatabaseFrom receives a null path, so the source is the asset with the same name as
     * dbName.
     */
    public static boolean copyDatabase(Context context, String dbName) {
        return copyDatabaseFrom(context, dbName, null);
    }

    /**
     * Copies from the file at path, or from the asset when path is empty, into dbName.temp, then
     * renames that file to dbName; returns true only when no exception occurs and the rename
     * succeeds.
     */
    private static boolean copyDatabaseFrom(Context context, String dbName, String path) {
        AppLogger.debug("debug-fooddb", "copyDatabaseFromFileOrAssets, db:" + dbName + ", path:" + path);

        // Writing to a temp file first means a copy that fails midway never leaves a partial file
        // under dbName; the catch below deletes the temp file.
        File tempDbFile = context.getDatabasePath(dbName + ".temp");
        try {
            // create dirs for db
            tempDbFile.getParentFile().mkdirs();

            InputStream is;
            if (ObvivioUtils.isEmpty(path)) {
                is = context.getAssets().open(dbName);
            } else {
                is = new FileInputStream(path);
            }


            // try-with-resources closes both streams, including the input opened above, even when
            // a read or write throws.
            try (InputStream in = is; OutputStream fos = new FileOutputStream(tempDbFile)) {
                byte buf[] = new byte[1024];
                int bytesRead = 0;

                // Copies in chunks of up to 1024 bytes until read reports no more data.
                while ((bytesRead = in.read(buf)) > 0) {
                    fos.write(buf, 0, bytesRead);
                }
                fos.flush();
            }

            File oldFile = context.getDatabasePath(dbName);
            if (oldFile.exists()) {
                // The old file is deleted before the rename; if the rename then fails, no database
                // is left under dbName, and the method returns false.
                oldFile.delete();
            }

            boolean success = tempDbFile.renameTo(context.getDatabasePath(dbName));
            AppLogger.debug("debug-fooddb", "Food DB Copy success=" + success);
            if (!success) {
                AppLogger.debug("debug-fooddb", "Food DB Copy failed");
                // The event records "asset" only when path is null, otherwise the source path.
                EventLogger.logEventWithParam("CopyFoodDbFailed", "state", path == null ? "asset" : path);
                return false;
            }

        } catch (Exception e) {
            // Any failure while opening the source, copying, or renaming ends here; the event
            // carries the source and the exception message, and the half-written temp file is
            // removed.
            AppLogger.debug("debug-fooddb", "Food DB DB Copy failed with exception:" + e.getMessage());
            Map<String, String> params = new HashMap<>(2);
            params.put("status", path == null ? "asset" : path);
            params.put("state", e.getMessage());
            EventLogger.logEventWithParams("CopyDbFromAssetError", params);
            CrashReporter.logError(e);
            if(tempDbFile.exists())
                tempDbFile.delete();
            return false;
        }
        return true;
    }


    /**
     * Returns the cached handle while it is open and writable, and otherwise rebuilds it; being
     * synchronized, two callers cannot both reopen it and overwrite the static field at the same
     * time.
     */
    synchronized public static SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen() || database.isReadOnly()) {
            File databaseFile = ObvivioApp.getInstance().getDatabasePath("SecuredObviVio.sqlite");

            if (databaseFile.exists()) {
                // Integer division in KB: a 30720-byte file gives 30, so it is treated as empty
                // and deleted to be replaced below, while 51200 bytes gives exactly 50 and is
                // kept.
                long sizeInKbs = databaseFile.length() / 1024;

                if (sizeInKbs < 50) {
                    AppLogger.debug(DbUtils.class.getSimpleName(), "Empty food db");
                    EventLogger.logEvent("EmptyFoodDb");
                    boolean fileDeleteResult = databaseFile.delete();
                    if (!fileDeleteResult) {
                        EventLogger.logEvent("EmptyFoodDbDeleteFail");
                    }
                }
            }

            // A fresh File for the same path; exists() below sees the result of the delete above.
            databaseFile = ObvivioApp.getInstance().getDatabasePath("SecuredObviVio.sqlite");

            // if database doesn't exist, try the downloader first; if that fails, copy the bundled db
            if (!databaseFile.exists()) {
                AppLogger.warn(DbUtils.class.getSimpleName(), "Food DB doesn't exist");
                EventLogger.logEvent("NoFoodDB");
                FoodDbDownloader downloader = new FoodDbDownloader();
                // The downloader runs first, and the bundled asset is copied only when
                // checkAndHandleDownload returns false.
                if(!downloader.checkAndHandleDownload(ObvivioApp.getInstance())) {
                    copyDatabase(ObvivioApp.getInstance(), "SecuredObviVio.sqlite");
                }
            }

            try {
                AppLogger.warn(DbUtils.class.getSimpleName(), "Opening database");
                // Opens with the key from ObvivioUtils.getOldDBName(); verifyDatabase then probes
                // the file and may replace the handle through migrateToSqlcipher4.
                database = SQLiteDatabase.openDatabase(databaseFile.getPath(), ObvivioUtils.getOldDBName(),
                        null, 0, null);
                verifyDatabase(databaseFile, database);
            } catch (Exception | UnsatisfiedLinkError e) {
                AppLogger.warn(DbUtils.class.getSimpleName(), "Error opening database: " + e.getMessage());
                CrashReporter.recordException(e, true);
                migrateToSqlcipher4(databaseFile);
            }
        }
        // Returns whatever migrateToSqlcipher4 left in the field, which can be null when every
        // open attempt failed.
        return database;
    }

    /**
     * Returns -1 rather than 0 when the inherited hasRows check is false, so callers can tell that
     * case apart from a real count.
     */
    public static int countRows(Cursor cursor) {
        if (!hasRows(cursor)) {
            return -1;
        } else {
            return cursor.getCount();
        }
    }

    /**
     * The result yields every row of cursor, then one more row whose only column is _id with the
     * value "1000001".
     */
    public static Cursor mergeWithDefaultRow(Cursor cursor) {
        MatrixCursor defaultCursor = new MatrixCursor(new String[]{"_id"});
        defaultCursor.addRow(new Object[]{"1000001"});

        return new MergeCursor(new Cursor[]{cursor, defaultCursor});
    }

    public static String currentTimestampUtc() {
        // A new formatter is built on each call, so calls on different threads share no formatter
        // state; the Z pattern prints the offset, which is always +0000 here.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(new Date());
    }

    public static boolean isNullOrEmpty(Cursor cursor) {
        // True exactly when the inherited hasRows check is false.
        return !hasRows(cursor);
    }

    public static boolean isNotEmpty(Cursor cursor) {
        return !hasRows(cursor);
    }

    /**
     * Closes the shared handle, then reopens the same file with MigrationHook; on success the
     * migrated handle becomes the shared database, and on failure the error is reported and the
     * field keeps what closeDatabase left.
     */
    private static void migrateToSqlcipher4(File databaseFile) {
        EventLogger.logEvent("SqlcipherMigration");
        // close open database
        closeDatabase();

        // Trying to migrate from sqlcipher v3 to v4
        AppLogger.warn(DbUtils.class.getSimpleName(), "Going for sqlcipher v4 migration");
        try {
            MigrationHook migrationHook = new MigrationHook();
            // openOrCreateDatabase creates a new file if none exists at the path.
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile.getPath(), ObvivioUtils.getOldDBName(), null, null, migrationHook);
        } catch (Exception | UnsatisfiedLinkError ee) {
            CrashReporter.recordException(ee, true);
            EventLogger.logEvent("CantOpenFoodDb");
        }
    }

    /**
     * Move file from external storage, and first check if file exists
     *
     * @return true if successfully copied, false otherwise
     */
    public static boolean moveFileToDb(Context context) {
        String path = null;
        File dbFile = null;
        // getExternalFilesDir returns null when external storage is unavailable; in that case
        // dbFile stays null and the method returns false.
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir != null) {
            path = externalFilesDir.getAbsolutePath();
            path += "/SecuredObviVio.normalized.sqlite";
            AppLogger.debug("debug-fooddb", "moveFileToDb, inputPath: " + path);
            dbFile = new File(path);
        }

        // we have file in downloads
        if (dbFile != null && path != null && dbFile.exists()) {
            // Goes through the same temp-file copy into SecuredObviVio.sqlite; the downloaded
            // source is deleted only after a successful copy, so a failed copy leaves it in place.
            boolean success = copyDatabaseFrom(context, "SecuredObviVio.sqlite", path);
            AppLogger.debug("debug-fooddb", "moveFileToDb, copyDatabaseFromFileOrAssets: success=" + success);
            if (success) {
                try {
                    dbFile.delete();
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            } else {
                EventLogger.logEvent("ServerDbAssetCopyFail");
            }
            return success;
        } else {
            AppLogger.debug("debug-fooddb", "moveFileToDb, File does not exists");
            return false;
        }
    }

    /**
     * Returns the stored value, or 5000 when none is stored, and stores that value plus 1; the
     * first calls return 5000, then 5001.
     */
    public int nextGuid() {
        int guid = prefs.getInt("guid", 5000);

        setGuid(guid + 1);

        return guid;
    }

    /**
     * Reads without advancing, so the result equals what nextGuid would return next.
     */
    public int currentGuid() {
        return prefs.getInt("guid", 5000);
    }

    /**
     * Overwrites the counter through the shared editor, and the value is saved by apply().
     */
    public void setGuid(int guid) {
        prefsEditor.putInt("guid", guid);

        applyEdits(prefsEditor);
    }
}
