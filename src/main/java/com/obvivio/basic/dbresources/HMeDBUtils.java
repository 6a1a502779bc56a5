/*
 * Holds shared database helpers: a preference-backed id counter, cursor and bulk-insert utilities,
 * and the single static handle to the encrypted food database. getDatabase reopens that handle
 * whenever it is missing, closed or read-only. On the way it deletes a food file under 50 KB and
 * restores a missing one from a downloaded copy or the bundled asset through
 * copyDatabaseFromFileOrAssets. It then opens the file and probes it with checkDatabaseReadable.
 * Any open or probe failure leads to migrateToSqlcipher4, which closes the handle and reopens the
 * file with SqlcipherMigrationHook.
 */
package com.obvivio.basic.dbresources;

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
import queries.Answer;
import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.base.utils.BaseDBUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.foodsearch.DbDownloadHelper;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.TimeZone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

public class HMeDBUtils extends BaseDBUtils
{
	public String prefsName = "db_utils";
	public SharedPreferences.Editor prefsEditor;
	public SharedPreferences prefs;
	/**
	 * Shared handle to the food database; closeDatabase sets it to null so the next getDatabase
	 * call opens a new one.
	 */
	public static net.zetetic.database.sqlcipher.SQLiteDatabase database;

	public HMeDBUtils(Context context)
	{
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	public HMeDBUtils()
	{
		this(ObvivioApp.getInstance());
	}

	@SuppressLint("NewApi")
	public final void applyEditor(SharedPreferences.Editor editor)
	{
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a following getGuid already sees the new value.
		editor.apply();
	}

	/**
	 * Returns the stored value and advances the counter by one; with nothing stored yet, getGuid
	 * yields 5000, so 5001 is saved and 5000 is returned.
	 */
	public int nextGuid()
	{
		int guid = getGuid();
		setGuid(++guid);
		return guid - 1;
	}

	public int getGuid()
	{
		return prefs.getInt("guid", 5000);
	}

	public void setGuid(int guid)
	{
		prefsEditor.putInt("guid", guid);
		applyEditor(prefsEditor);
	}

	public static int getCountSafe(Cursor cursor)
	{
		// Yields -1 whenever BaseDBUtils.hasRows rejects the cursor, otherwise the cursor's own
		// row count.
		return !BaseDBUtils.hasRows(cursor) ? -1 : cursor.getCount();
	}

	public static Cursor appendDefaultRow(Cursor cursor) {
		// The extra row has only an _id column, holding the string 1000001, and comes after every
		// row of the given cursor.
		MatrixCursor newRows = new MatrixCursor(new String[]{"_id"});
		newRows.addRow(new Object[]{"1000001"});
		return new MergeCursor(new Cursor[]{cursor, newRows});
	}

	public static int insertAll(android.database.sqlite.SQLiteDatabase db, String table, ContentValues[] insertValuesArray)
	{
		db.beginTransaction();
		try
		{
			for (ContentValues values : insertValuesArray)
			{
				long rowId = db.insertOrThrow(table, null, values);
				// A failure, thrown by insertOrThrow or signalled by a non-positive row id, leaves
				// the transaction unmarked, so endTransaction rolls back every row already
				// inserted; an empty array commits nothing and returns 0.
				if (rowId <= 0)
				{
					throw new SQLException("Failed to insert row into " + table);
				}
			}
			db.setTransactionSuccessful();
			return insertValuesArray.length;
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	public static String getUtcTimestamp()
	{
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		String text = df.format(new Date());
		return text;
	}

	public static boolean isCursorInvalid(Cursor c)
	{
		return !BaseDBUtils.hasRows(c);
	}

	public static void clearTable(android.database.sqlite.SQLiteDatabase database, String tableName)
	{
		database.execSQL("DELETE FROM " + tableName);
	}


	public static boolean copyDatabaseFromAssets(Context context, String dbName) {
		return copyDatabaseFromFileOrAssets(context, dbName, null);
	}

	public static boolean copyDatabaseFromFileOrAssets(Context context, String dbName, String dbPath)
	{
		AppLogger.debug("debug-fooddb", "copyDatabaseFromFileOrAssets, db:" + dbName + ", path:" + dbPath);
		// The copy goes to a .temp file beside the final one, so an exception during copying
		// leaves the existing database untouched and only the temp file is removed.
		File destinationFile = context.getDatabasePath(dbName + ".temp");
		try
		{
			File dir = destinationFile.getParentFile();
			dir.mkdirs();

			InputStream mInput;
			if (ObvivioUtils.isEmpty(dbPath))
			{
				mInput = context.getAssets().open(dbName);
			}
			else
			{
                //noinspection IOStreamConstructor
                mInput = new FileInputStream(dbPath);
			}

			//noinspection IOStreamConstructor
			try (InputStream in = mInput; OutputStream mOutput = new FileOutputStream(destinationFile))
			{
				byte[] mBuffer = new byte[1024];
				int mLength;
				// Copies in 1 KB chunks until read returns 0 or -1; both streams are closed by the
				// try-with-resources block.
				while ((mLength = in.read(mBuffer)) > 0)
				{
					mOutput.write(mBuffer, 0, mLength);
				}

				mOutput.flush();
			}
			File finalFile = context.getDatabasePath(dbName);

			if (finalFile.exists())
			{
				finalFile.delete();
			}

			// A failed rename is logged and returns false; the old file has already been deleted
			// by then.
			boolean result = destinationFile.renameTo(context.getDatabasePath(dbName));
			AppLogger.debug("debug-fooddb", "Food DB Copy success=" + result);
			if (!result)
			{
				AppLogger.debug("debug-fooddb", "Food DB Copy failed");
				BaseAlertManager.logEventWithParam("CopyFoodDbFailed", "state", dbPath == null ? "asset" : dbPath);
			}
			return result;
		}
		catch (Exception e1)
		{
			AppLogger.debug("debug-fooddb", "Food DB DB Copy failed with exception:" + e1.getMessage());
			Map<String, String> eventParamMap = new HashMap<>(2);
			eventParamMap.put("status", dbPath == null ? "asset" : dbPath);
			eventParamMap.put("state", e1.getMessage());
			BaseAlertManager.logEventWithParams("CopyDbFromAssetError", eventParamMap);
			CrashReporter.logError(e1);
			if (destinationFile.exists())
			{
				destinationFile.delete();
			}
			return false;
		}
	}
	
	/**
	 * Synchronized so concurrent callers do not reopen the shared handle at the same time; the
	 * result can be null when the open and the migration both fail and no handle was stored
	 * before.
	 */
	public static synchronized net.zetetic.database.sqlcipher.SQLiteDatabase getDatabase()
	{
		if (database == null || !database.isOpen() || database.isReadOnly())
		{
			File foodDbFile = ObvivioApp.getInstance().getDatabasePath("SecuredObviVio.sqlite");
			// Size in whole kilobytes: 51,199 bytes gives 49 and the file is treated as empty and
			// deleted, while 51,200 bytes gives 50 and is kept.
			long size = foodDbFile.length() / 1024;
			if (foodDbFile.exists() && size < 50)
			{
				AppLogger.debug(HMeDBUtils.class.getSimpleName(), "Empty food db");
				BaseAlertManager.logEvent("EmptyFoodDb");
				boolean result = foodDbFile.delete();
				if (!result)
				{
					BaseAlertManager.logEvent("EmptyFoodDbDeleteFail");
				}
			}

			foodDbFile = ObvivioApp.getInstance().getDatabasePath("SecuredObviVio.sqlite");
			if (!foodDbFile.exists())
			{
                AppLogger.info(HMeDBUtils.class.getSimpleName(), "Food DB doesn't exist");
                BaseAlertManager.logEvent("NoFoodDB");
				DbDownloadHelper helper = new DbDownloadHelper();
				// A downloaded database is preferred; the bundled asset is copied only when
				// DbDownloadHelper reports it did not handle one.
				if (!helper.checkAndHandleDownloadedDb(ObvivioApp.getInstance()))
				{
					copyDatabaseFromAssets(ObvivioApp.getInstance(), "SecuredObviVio.sqlite");
				}
			}

			try
			{
				AppLogger.info(HMeDBUtils.class.getSimpleName(), "Opening database");
				// Opens read-write with the string from ObvivioUtils.getOldDBName as the password;
				// the probe that follows catches a file that opens but cannot be queried.
				database = net.zetetic.database.sqlcipher.SQLiteDatabase.openDatabase(foodDbFile.getPath(), ObvivioUtils.getOldDBName(), null, SQLiteDatabase.OPEN_READWRITE, null);

				checkDatabaseReadable(foodDbFile, database);
			}
			catch (Exception | UnsatisfiedLinkError e)
			{
				AppLogger.info(HMeDBUtils.class.getSimpleName(), "Error opening database: " + e.getMessage());
				CrashReporter.logCrash(e, true);
				// UnsatisfiedLinkError is caught as well, so a native library load failure also
				// goes to the migration path instead of propagating.
				migrateToSqlcipher4(foodDbFile);
			}
		}
		return database;
	}

	public static void checkDatabaseReadable(File foodDbFile, SQLiteDatabase database) {
		try {
			AppLogger.info(HMeDBUtils.class.getSimpleName(), "First query after db open");
			// A query against food_db_version serves as the readability check; any Throwable from
			// it triggers the migration.
			Answer.runQuery(database, "SELECT current_version from food_db_version");
			AppLogger.info(HMeDBUtils.class.getSimpleName(), "No error post first query");
		} catch (Throwable throwable) {
			AppLogger.info(HMeDBUtils.class.getSimpleName(), "Error on first query");
			migrateToSqlcipher4(foodDbFile);
		}
	}

    public static void migrateToSqlcipher4(File foodDbFile)
	{
		BaseAlertManager.logEvent("SqlcipherMigration");
		closeDatabase();
		AppLogger.info(HMeDBUtils.class.getSimpleName(), "Going for sqlcipher v4 migration");
		try
		{
			SQLiteDatabaseHook migrationHook = new SqlcipherMigrationHook();
			// openOrCreateDatabase creates the file if none exists at the path; errors are logged
			// and swallowed, leaving the field as closeDatabase left it, possibly null.
			database = net.zetetic.database.sqlcipher.SQLiteDatabase.openOrCreateDatabase(
					foodDbFile.getPath(),
					ObvivioUtils.getOldDBName(),
					null,
					null,
					migrationHook);
		}
        catch (Exception | UnsatisfiedLinkError e)
		{
			CrashReporter.logCrash(e, true);
			BaseAlertManager.logEvent("CantOpenFoodDb");
		}
	}

	public static class SqlcipherMigrationHook implements SQLiteDatabaseHook
	{
		public final boolean[] migrated = {false};

		@Override
		public void preKey(SQLiteConnection connection)
		{

		}

		@Override
		public void postKey(SQLiteConnection connection)
		{
			AppLogger.info(HMeDBUtils.class.getSimpleName(), "SQLiteDatabaseHook cipher migrate");
			// cipher_migrate runs right after the key is applied; the result is parsed as an
			// integer and 0 counts as success, while a non-numeric result throws out to the
			// caller's catch.
			int response = Integer.valueOf(connection.executeForString("PRAGMA cipher_migrate", new String[0], null));
			migrated[0] = response == 0;
			AppLogger.info(HMeDBUtils.class.getSimpleName(), "Post migrate status: " + migrated[0]);
			BaseAlertManager.logEventWithStatus("SqlcipherMigrationStatus", "status", "" + migrated[0]);
		}
	}

	public static boolean moveFileToDb(Context context)
	{
		File file = null;
		// getExternalFilesDir can return null when external storage is unavailable; then no file
		// is checked and false is returned.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String filePath = null;
		if (dir != null)
		{
			filePath = dir.getAbsolutePath() + "/" + "SecuredObviVio.normalized.sqlite";
			AppLogger.debug("debug-fooddb","moveFileToDb, inputPath: " + filePath);
			file = new File(filePath);
		}

		if (file != null && filePath != null && file.exists())
		{
			// The download is copied over the food database and deleted only after the copy
			// succeeded, so a failed copy can be retried from the same file.
			boolean result = copyDatabaseFromFileOrAssets(context, "SecuredObviVio.sqlite", filePath);
			AppLogger.debug("debug-fooddb","moveFileToDb, copyDatabaseFromFileOrAssets: success=" + result);
			if (result)
			{
				try
				{
					//noinspection ResultOfMethodCallIgnored
					file.delete();
				}
				catch (Exception e)
				{
					CrashReporter.logError(e);
				}
			}
			else
			{
				BaseAlertManager.logEvent("ServerDbAssetCopyFail");
			}
			return result;
		}

		AppLogger.debug("debug-fooddb","moveFileToDb, File does not exists");
		return false;
	}

	public static void closeDatabase()
	{
		if (database != null && database.isOpen())
		{
			try
			{
				database.close();
			}
			catch (Exception e)
			{
				CrashReporter.logException(e);
			}
			// Cleared even when close throws, so getDatabase will open a fresh handle.
			database = null;
		}
	}

	public static void closeCursor(Cursor cursor)
	{
		try
		{
			// Null and already closed cursors are skipped, and any exception from close is logged
			// instead of thrown.
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		catch (Exception e)
		{
			CrashReporter.logException(e);
		}
	}
}
