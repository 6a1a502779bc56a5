/*
 * Defines the foodlog SQLite table and brings an existing database from an older schema version up
 * to the current one. createTableSql holds the newest layout: onCreate runs it on a fresh
 * database, while onUpgrade walks version numbers one at a time and calls one helper per step
 * inside a single transaction. Most steps add a column with ALTER TABLE. The two rebuild steps
 * copy rows into foodlog_backup, drop and recreate foodlog from createTableSql, then copy the rows
 * back, using the column-name arrays as snapshots of earlier layouts. The ALTER helpers return
 * false on failure so that onUpgrade can stop and roll back.
 */
package com.obvivio.basic.dbresources;

import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.ArrayUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.food_track.log.BaseFoodLogTable;
import com.obvivio.food_track.log.FoodLoggingSource;

public class FoodLogTable extends BaseFoodLogTable {
	public static final String logTag = FoodLogTable.class.getSimpleName();

	/**
	 * Column names of the earliest layout, including datetime, which the step-4 rebuild replaces
	 * with diarydate; rebuildWithDiaryDate backs up exactly these 27 columns.
	 */
	public static String[] initialColumns = {
			"_id", "name", "energy", "protein", "fats", "fibre",
			"carbs", "sugar", "cholestrol", "saturated_fats",
			"sodium", "calcium", "iron", "quantity", "quantitytotal",
			"measuretoweightid", "mealtype", "picture_id", "datetime", "logtime", "timestamp",
			"food_id", "install_id", "server_id", "isdeleted", "synched",
			"health_valet_entry"
	};

	/**
	 * Same names minus datetime, 26 in all; the step-4 rebuild selects these from the backup and
	 * appends a computed diary date.
	 */
	public static String[] columnsWithoutDatetime = {
			"_id", "name", "energy", "protein", "fats", "fibre",
			"carbs", "sugar", "cholestrol", "saturated_fats",
			"sodium", "calcium", "iron", "quantity", "quantitytotal",
			"measuretoweightid", "mealtype", "picture_id", "logtime", "timestamp",
			"food_id", "install_id", "server_id", "isdeleted", "synched",
			"health_valet_entry"
	};

	/**
	 * Target list for the step-4 rebuild: the 26 columns above plus diarydate, which matches the
	 * 26 selected values plus one date(...) expression.
	 */
	public static String[] columnsWithDiaryDate = {
			"_id", "name", "energy", "protein", "fats", "fibre",
			"carbs", "sugar", "cholestrol", "saturated_fats",
			"sodium", "calcium", "iron", "quantity", "quantitytotal",
			"measuretoweightid", "mealtype", "picture_id", "logtime", "timestamp",
			"food_id", "install_id", "server_id", "isdeleted", "synched",
			"health_valet_entry", "diarydate"
	};

	/**
	 * Layout after steps 5 and 6 add source and measure_name, 29 columns in all; the step-7
	 * rebuild backs up exactly these.
	 */
	public static String[] columnsWithSource = {
			"_id", "name", "energy", "protein", "fats", "fibre",
			"carbs", "sugar", "cholestrol", "saturated_fats",
			"sodium", "calcium", "iron", "quantity", "quantitytotal",
			"measuretoweightid", "mealtype", "picture_id", "logtime", "timestamp",
			"food_id", "install_id", "server_id", "isdeleted", "synched",
			"health_valet_entry", "diarydate", "source", "measure_name"
	};

	/**
	 * All 39 columns that the step-7 rebuild writes: the 29 of columnsWithSource plus ten nutrient
	 * columns. consumed_at and the snap image columns are not listed, so rebuilt rows take their
	 * defaults.
	 */
	public static String[] allColumns = {
			"_id", "name", "energy", "protein", "fats", "fibre",
			"carbs", "sugar", "cholestrol", "saturated_fats",
			"sodium", "calcium", "iron", "quantity", "quantitytotal",
			"measuretoweightid", "mealtype", "picture_id", "logtime", "timestamp",
			"food_id", "install_id", "server_id", "isdeleted", "synched",
			"health_valet_entry", "diarydate", "source", "measure_name",
			"vitamin_c", "vitamin_a", "vitamin_b6", "folate", "zinc", "magnesium",
			"omega6", "omega3", "beta_carotene", "trans_fats"
	};

	/**
	 * Newest full schema, used by onCreate and by both rebuilds. The timestamp default is the
	 * millisecond clock value read when this static field is initialised, so a fixed number is
	 * baked into the SQL. By contrast, logtime defaults to SQLite's current time in seconds and
	 * diarydate to the current UTC date. source defaults to the SEARCH ordinal, so reordering
	 * FoodLoggingSource changes what stored values mean.
	 */
	public static String createTableSql = "CREATE TABLE foodlog" + ("" +
			"(" +
			"_id INTEGER NOT NULL primary key," +
			"name TEXT NOT NULL," +
			"energy double DEFAULT 0," +
			"protein double DEFAULT 0," +
			"fats double DEFAULT 0," +
			"carbs double DEFAULT 0," +
			"fibre double DEFAULT 0," +
			"sugar double DEFAULT 0," +
			"cholestrol double DEFAULT 0," +
			"saturated_fats double DEFAULT 0," +
			"sodium double DEFAULT 0," +
			"calcium double DEFAULT 0," +
			"iron double DEFAULT 0," +
			"quantitytotal integer NOT NULL," +
			"quantity double NOT NULL," +
			"measuretoweightid integer NOT NULL," +
			"mealtype VARCHAR(2) NOT NULL," +
			"food_id integer NOT NULL," +
			"health_valet_entry integer DEFAULT 0," +
			"vitamin_c double DEFAULT 0," +
			"vitamin_a double DEFAULT 0," +
			"vitamin_b6 double DEFAULT 0," +
			"folate double DEFAULT 0," +
			"zinc double DEFAULT 0," +
			"magnesium double DEFAULT 0," +
			"omega6 double DEFAULT 0," +
			"omega3 double DEFAULT 0," +
			"beta_carotene double DEFAULT 0," +
			"trans_fats double DEFAULT 0," +
			"picture_id integer default -1," +
			"install_id TEXT," +
			"server_id integer  ," +
			"isdeleted integer NOT NULL DEFAULT 0," +
			"synched integer NOT NULL DEFAULT 0," +
			"logtime INTEGER NOT NULL DEFAULT (strftime('%s','now'))," +
			"timestamp INTEGER NOT NULL DEFAULT " + FoodLogTable.currentTime() + "," +
			"diarydate DATE NOT NULL DEFAULT (strftime('%Y-%m-%d','now'))," +
			"source INTEGER DEFAULT " + FoodLoggingSource.SEARCH.ordinal() + ", " +
			"measure_name TEXT DEFAULT ''," +
			"consumed_at INTEGER NOT NULL DEFAULT -1, " +
			"snap_image_id INTEGER NOT NULL DEFAULT -1, " +
			"snap_image_thumb_url TEXT DEFAULT NULL" +
			")"
	);

	public static long currentTime() {
		// Milliseconds since the Unix epoch; supplies the timestamp default both in createTableSql
		// and in addTimestampColumn.
		return System.currentTimeMillis();
	}

	public static void onCreate(SQLiteDatabase db) {
		AppLogger.logDebug(logTag, "OnCreate table is called.");
		db.execSQL(createTableSql);
	}

	/**
	 * Any exception, such as the column already existing, is swallowed and reported only as false,
	 * with nothing logged.
	 */
	public static boolean addInstallIdColumn(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE foodlog ADD COLUMN install_id TEXT;");
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	public static boolean addTimestampColumn(SQLiteDatabase db) {
		AppLogger.logDebug(logTag, "Db updating to v3");
		try {
			// SQLite needs a non-null default to add a NOT NULL column; every existing row gets
			// the single millisecond value read when this step runs.
			db.execSQL("ALTER TABLE foodlog ADD COLUMN timestamp INTEGER NOT NULL DEFAULT " + currentTime() + ";");
		} catch (Exception ex) {
			AppLogger.logError("FoodLogTable", "Failed to upgrade to v3: " + ex);
			return false;
		}
		AppLogger.logDebug(logTag, "Db updating to v3 success");
		return true;
	}

	/**
	 * Returns true only on success. If any statement throws, the transaction ends without being
	 * marked successful, so its statements roll back, and the exception propagates instead of the
	 * method returning false.
	 */
	public static boolean rebuildWithDiaryDate(SQLiteDatabase db) {
		AppLogger.logDebug(logTag, "Db updating to v4");

		String originalColumns = ArrayUtils.join(initialColumns);
		String columnsWithDiaryDate = ArrayUtils.join(FoodLogTable.columnsWithDiaryDate);
		String columnsWithoutDatetime = ArrayUtils.join(FoodLogTable.columnsWithoutDatetime);

		// The backup columns carry names but no types, so copied values keep their stored form.
		String createFoodLogBackupSql = "CREATE TABLE foodlog_backup" + "(" + originalColumns + "); ";
		String copyFoodLogToBackupSql = "INSERT INTO foodlog_backup SELECT " + originalColumns + " FROM foodlog;)";
		String deleteExistingTableSql = "DROP TABLE foodlog; ";
		// Rebuilds the diary date from datetime read as Unix seconds; for example, a datetime of
		// 86400 becomes '1970-01-02'. Columns after diarydate take their createTableSql defaults.
		String insertFoodLogWithDiaryDateSql = "INSERT INTO foodlog(" + columnsWithDiaryDate + ") SELECT " + columnsWithoutDatetime + ",date(datetime,'unixepoch') FROM foodlog_backup;";
		String copyFoodLogFromBackupSql = "DROP TABLE foodlog_backup;";

		db.beginTransaction();
		try {
			db.execSQL(createFoodLogBackupSql);
			db.execSQL(copyFoodLogToBackupSql);
			// The drop runs only after the copy, since from here until the final insert the rows
			// exist only in foodlog_backup.
			db.execSQL(deleteExistingTableSql);
			// Recreates with the newest schema, so columns added by later upgrade steps already
			// exist; onUpgrade therefore moves on past those steps.
			db.execSQL(createTableSql);
			db.execSQL(insertFoodLogWithDiaryDateSql);
			// The backup is dropped only after its rows are back in foodlog.
			db.execSQL(copyFoodLogFromBackupSql);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		AppLogger.logDebug(logTag, "Db updating to v4 success");
		return true;
	}

	public static boolean addSourceColumn(SQLiteDatabase db) {
		AppLogger.logDebug(logTag, "Db updating to v3");
		try {
			// Existing rows get the SEARCH ordinal as their source.
			String addTimestampColumnSql = "ALTER TABLE foodlog ADD COLUMN source INTEGER DEFAULT " + FoodLoggingSource.SEARCH.ordinal() + ";";
			db.execSQL(addTimestampColumnSql);
		} catch (Exception ex) {
			AppLogger.logError("FoodLogTable", "Failed to upgrade to v3: " + ex);
			return false;
		}
		AppLogger.logDebug(logTag, "Db updating to v3 success");
		return true;
	}

	public static boolean addMeasureNameColumn(SQLiteDatabase db) {
		AppLogger.logDebug(logTag, "Db updating to v6");
		try {
			// Existing rows get an empty measure name; a failure is also sent to CrashReporter.
			String addMeasureNameColumnSql = "ALTER TABLE foodlog ADD COLUMN measure_name TEXT DEFAULT '';";
			db.execSQL(addMeasureNameColumnSql);
		} catch (Exception ex) {
			AppLogger.logError("FoodLogTable", "Failed to upgrade to v6: " + ex);
			CrashReporter.logException(ex);
			return false;
		}
		AppLogger.logDebug(logTag, "Db updating to v6 success");
		return true;
	}

	/**
	 * Backs up the 29-column layout and restores it into the 39 columns of allColumns. The ten
	 * literal zeros fill the nutrient columns in allColumns order, so that order and the count of
	 * zeros must stay in step. Like rebuildWithDiaryDate, it throws on failure instead of
	 * returning false.
	 */
	public static boolean rebuildWithVitamins(SQLiteDatabase db) {
		AppLogger.logDebug(logTag, "Db updating to v7");

		String originalColumns = ArrayUtils.join(columnsWithSource);
		String columnsWithVitamins = ArrayUtils.join(allColumns);

		String createFoodLogBackupSql = "CREATE TABLE foodlog_backup" + "(" + originalColumns + "); ";
		String copyFoodLogToBackupSql = "INSERT INTO foodlog_backup SELECT " + originalColumns + " FROM foodlog;)";
		String deleteExistingTableSql = "DROP TABLE foodlog; ";
		String insertFoodLogWithDiaryDateSql = "INSERT INTO foodlog(" + columnsWithVitamins + ") SELECT " + originalColumns + ",0,0,0,0,0,0,0,0,0,0 FROM foodlog_backup;";
		String copyFoodLogFromBackupSql = "DROP TABLE foodlog_backup;";

		db.beginTransaction();
		try {
			db.execSQL(createFoodLogBackupSql);
			db.execSQL(copyFoodLogToBackupSql);
			db.execSQL(deleteExistingTableSql);
			db.execSQL(createTableSql);
			db.execSQL(insertFoodLogWithDiaryDateSql);
			db.execSQL(copyFoodLogFromBackupSql);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		AppLogger.logDebug(logTag, "Db updating to v7 success");
		return true;
	}

	public static boolean addConsumedAtColumn(SQLiteDatabase db) {
		AppLogger.logDebug(logTag, "Db updating to v8");
		try {
			// Existing rows get -1 for consumed_at.
			String insertQuery = "ALTER TABLE foodlog ADD COLUMN consumed_at INTEGER NOT NULL DEFAULT -1";
			db.execSQL(insertQuery);
		} catch (Exception ex) {
			AppLogger.logError("FoodLogTable", "Failed to upgrade to v8: " + ex);
			CrashReporter.logException(ex);
			return false;
		}
		AppLogger.logDebug(logTag, "Db updating to v8 success");
		return true;
	}

	public static boolean addSnapImageColumns(SQLiteDatabase db) {
		AppLogger.logDebug(logTag, "Db updating to v9");
		try {
			String snapImageIdColumnQuery = "ALTER TABLE foodlog ADD COLUMN snap_image_id INTEGER NOT NULL DEFAULT -1";
			db.execSQL(snapImageIdColumnQuery);
			// If this second ALTER fails after the first succeeded, false is returned and
			// onUpgrade's rollback also undoes the first.
			String snapImageThumbColumnQuery = "ALTER TABLE foodlog ADD COLUMN snap_image_thumb_url TEXT DEFAULT NULL";
			db.execSQL(snapImageThumbColumnQuery);
		} catch (Exception ex) {
			AppLogger.logError("FoodLogTable", "Failed to upgrade to v8: " + ex);
			CrashReporter.logException(ex);
			return false;
		}
		AppLogger.logDebug(logTag, "Db updating to v9 success");
		return true;
	}

	/**
	 * Applies one step per version from oldVer+1 up to newVer inside a single transaction;
	 * versions with no case leave the previous result unchanged. The rebuilds in cases 4 and 7
	 * create the v9 schema, so they move on past case 9.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		AppLogger.logDebug(logTag, "OnUpgrade called with old version: " + oldVer + " new version: " + newVer);
		// An equal or lower newVer does nothing, so a downgrade leaves the table untouched.
		if (newVer > oldVer) {
			boolean successful = true;
			db.beginTransaction();
			// Example: oldVer 5 and newVer 9 run case 6, then case 7, which sets v to 8. The
			// increment makes v 9 and the loop ends, so cases 8 and 9 are skipped because the
			// rebuilt table already has those columns.
			for (int v = oldVer; v < newVer; ++v) {
				int targetVer = v + 1;
				switch (targetVer) {
					case 2:
						successful = addInstallIdColumn(db);
						break;

					case 3:
						successful = addTimestampColumn(db);
						break;

					case 4:
						successful = rebuildWithDiaryDate(db);
						// From oldVer 1 to newVer 9, steps 2 and 3 run, then this rebuild ends the
						// loop.
						v = 8;
						break;

					case 5:
						successful = addSourceColumn(db);
						break;

					case 6:
						successful = addMeasureNameColumn(db);
						break;

					case 7:
						successful = rebuildWithVitamins(db);
						v = 8;
						break;

					case 8:
						successful = addConsumedAtColumn(db);
						break;

					case 9:
						successful = addSnapImageColumns(db);
						break;
				}

				// The first failing step stops the loop, so no later step runs.
				if (!successful) {
					AppLogger.logDebug(logTag, "Failed to upgrade the database from version " + v + " to " + targetVer);
					break;
				}
			}

			// Only a run in which every step succeeded is committed; otherwise endTransaction
			// rolls back all steps, including the rebuilds' nested transactions.
			if (successful) {
				db.setTransactionSuccessful();
			}

			db.endTransaction();
		}
	}

	/**
	 * Passes foodlog to HMeDBUtils.clearTable rather than running DROP TABLE itself.
	 */
	public static void dropTable(SQLiteDatabase db) {
		// TODO: Should I clear on drop?
		HMeDBUtils.clearTable(db, "foodlog");
	}
}
