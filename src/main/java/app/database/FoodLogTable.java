/*
 * Creates, empties and upgrades the foodlog table, whose rows hold a food name, a quantity, a meal
 * type and per-entry nutrient values. createSql describes the newest layout. upgradeSchema walks
 * from the stored version to the target inside one transaction, and most steps add columns with
 * ALTER TABLE. Steps 4 and 7 instead copy the rows into foodlog_backup, drop foodlog, recreate it
 * from createSql and copy the rows back; since that already gives the newest layout, the loop then
 * skips the remaining add-column steps. The column arrays name, for each rebuild, which columns
 * are read from the old table and which are written to the new one.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.placeholder.EmptyPlaceholder;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.ArrayUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.food_track.log.FoodLoggingSource;

public class FoodLogTable extends EmptyPlaceholder {
    private static final String tag = "e";

    /** Columns of the table before the v4 rebuild */
    public static String[] initialColumns = {"_id", "name", "energy",
            "protein", "fats", "fibre", "carbs", "sugar", "cholestrol",
            "saturated_fats", "sodium", "calcium", "iron", "quantity",
            "quantitytotal", "measuretoweightid", "mealtype", "picture_id",
            "datetime", "logtime", "timestamp", "food_id", "install_id", "server_id",
            "isdeleted",  "synched", "health_valet_entry"};

    /**
     * initialColumns without datetime; the v4 rebuild selects these from the backup and appends
     * date(datetime,'unixepoch') as the last value, which lines up with diarydateColumns.
     */
    public static String[] backupSourceColumns = {"_id", "name", "energy",
            "protein", "fats", "fibre", "carbs", "sugar", "cholestrol",
            "saturated_fats", "sodium", "calcium", "iron", "quantity",
            "quantitytotal", "measuretoweightid", "mealtype", "picture_id",
            "logtime", "timestamp", "food_id", "install_id", "server_id",
            "isdeleted", "synched", "health_valet_entry"};


    /**
     * Target list for the v4 copy-back: backupSourceColumns followed by diarydate.
     */
    public static String[] diarydateColumns = {"_id", "name", "energy",
            "protein", "fats", "fibre", "carbs", "sugar", "cholestrol",
            "saturated_fats", "sodium", "calcium", "iron", "quantity",
            "quantitytotal", "measuretoweightid", "mealtype", "picture_id",
            "logtime", "timestamp", "food_id", "install_id", "server_id",
            "isdeleted", "synched", "health_valet_entry", "diarydate"};

    /**
     * Columns read in the v7 rebuild: diarydateColumns plus source and measure_name, the layout
     * after steps 5 and 6.
     */
    public static String[] sourceColumns = {"_id", "name", "energy",
            "protein", "fats", "fibre", "carbs", "sugar", "cholestrol",
            "saturated_fats", "sodium", "calcium", "iron", "quantity",
            "quantitytotal", "measuretoweightid", "mealtype", "picture_id",
            "logtime", "timestamp", "food_id", "install_id", "server_id",
            "isdeleted", "synched", "health_valet_entry", "diarydate", "source", "measure_name"};

    /**
     * sourceColumns plus ten nutrient columns, which the v7 copy-back fills with literal zeros in
     * this order.
     */
    public static String[] vitaminColumns = {"_id", "name", "energy",
            "protein", "fats", "fibre", "carbs", "sugar", "cholestrol",
            "saturated_fats", "sodium", "calcium", "iron", "quantity",
            "quantitytotal", "measuretoweightid", "mealtype", "picture_id",
            "logtime", "timestamp", "food_id", "install_id", "server_id",
            "isdeleted", "synched", "health_valet_entry", "diarydate", "source", "measure_name",
            "vitamin_c", "vitamin_a", "vitamin_b6", "folate", "zinc", "magnesium",
            "omega6", "omega3",  "beta_carotene", "trans_fats"};


    /** The sql we use for creating the table */
    static String createSql = "CREATE TABLE foodlog(_id INTEGER NOT NULL primary key,"
            + "name TEXT NOT NULL,"
            + "energy double DEFAULT 0,"
            + "protein double DEFAULT 0,"
            + "fats double DEFAULT 0,"
            + "carbs double DEFAULT 0,"
            + "fibre double DEFAULT 0,"
            + "sugar double DEFAULT 0,"
            + "cholestrol double DEFAULT 0,"
            + "saturated_fats double DEFAULT 0,"
            + "sodium double DEFAULT 0,"
            + "calcium double DEFAULT 0,"
            + "iron double DEFAULT 0,"
            + "quantitytotal integer NOT NULL,"
            + "quantity double NOT NULL,"
            + "measuretoweightid integer NOT NULL,"
            + "mealtype VARCHAR(2) NOT NULL,"
            + "food_id integer NOT NULL,"
            + "health_valet_entry integer DEFAULT 0,"
            + "vitamin_c double DEFAULT 0,"
            + "vitamin_a double DEFAULT 0,"
            + "vitamin_b6 double DEFAULT 0,"
            + "folate double DEFAULT 0,"
            + "zinc double DEFAULT 0,"
            + "magnesium double DEFAULT 0,"
            + "omega6 double DEFAULT 0,"
            + "omega3 double DEFAULT 0,"
            + "beta_carotene double DEFAULT 0,"
            + "trans_fats double DEFAULT 0,"
            + "picture_id integer default -1,"
            + "install_id TEXT,"
            + "server_id integer  ,"
            + "isdeleted integer NOT NULL DEFAULT 0,"
            + "synched integer NOT NULL DEFAULT 0,"
            + "logtime INTEGER NOT NULL DEFAULT (strftime('%s','now')),"
            + "timestamp INTEGER NOT NULL DEFAULT " + System.currentTimeMillis() + ","
            + "diarydate DATE NOT NULL DEFAULT (strftime('%Y-%m-%d','now')),"
            + "source INTEGER DEFAULT " + FoodLoggingSource.SEARCH.ordinal() + ", "
            + "measure_name TEXT DEFAULT '',"
            + "consumed_at INTEGER NOT NULL DEFAULT -1, "
            + "snap_image_id INTEGER NOT NULL DEFAULT -1, "
            + "snap_image_thumb_url TEXT DEFAULT NULL"
            + ")";

    public static void createTable(SQLiteDatabase db) {
        AppLogger.debug(tag, "OnCreate table is called.");
        // createSql is built once when the class loads, so the timestamp column's default is that
        // moment in milliseconds, while SQLite computes logtime (Unix seconds) and diarydate (a
        // UTC date) on each insert.
        db.execSQL(createSql);
    }

    public static void clearTable(SQLiteDatabase db) {
        DbUtils.clearTable(db, "foodlog");
    }

    public static void upgradeSchema(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.debug(tag, "OnUpgrade called with old version: " + oldVersion
                + " new version: " + newVersion);

        // An equal or lower target version does nothing.
        if (newVersion > oldVersion) {
            // One outer transaction wraps every step, so if any step fails, endTransaction without
            // setTransactionSuccessful rolls back all the earlier steps too.
            db.beginTransaction();

            boolean success = true;
            // success is part of the loop condition, so the loop stops after the first failed
            // step; v is the version being left.
            for(int v=oldVersion; (v < newVersion) && success; ++v) {
                // Case v+1 names the version being reached, so an upgrade from 4 to 6 runs cases
                // 5 and 6 in order. The rebuilds in cases 4 and 7 create the v9 schema, so they
                // move on past case 9. A target with no case, such as 10, is skipped and counts as
                // success.
                switch(v + 1) {
                  // Migrate from v1 to v2
                  case 2:
                    success = addInstallIdColumn(db);
                    break;
                  // Migrate from v2 to v3
                  case 3:
                    success = addTimestampColumn(db);
                    break;
                  // Migrate from v3 to v4
                  case 4:
                    success = rebuildWithDiarydate(db);
                    // From 3 to 9: v = 3 runs case 4, is set to 8, and ++v makes it 9, which ends
                    // the loop; with a target above 9 the loop goes on from case 10.
                    v = 8;
                    break;
                  case 5:
                    success = addSourceColumn(db);
                    break;
                  case 6:
                    success = addMeasureNameColumn(db);
                    break;
                  case 7:
                    success = rebuildWithVitamins(db);
                    // From 6 to 9: case 7 sets v to 8, and the loop ends, so cases 8 and 9 are
                    // skipped because createSql already has consumed_at and the snap image
                    // columns.
                    v = 8;
                    break;
                  case 8:
                    success = addConsumedAtColumn(db);
                    break;
                  case 9:
                    success = addSnapImageColumns(db);
                    break;
                }
                if (!success) {
                    // Logs v and v + 1 for the failed step; the loop ends next because success is
                    // false.
                    AppLogger.debug(tag, "Failed to upgrade the database from version "
                            + v + " to " + (v + 1));
                }
            }

            if (success) {
                // Commits only when every step returned true.
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }

    private static boolean addInstallIdColumn(SQLiteDatabase db) {
        // Each add-column helper turns an exception into false instead of throwing, which makes
        // upgradeSchema stop and roll back.
        try {
            db.execSQL("ALTER TABLE foodlog ADD COLUMN install_id TEXT;");
        } catch(Exception e) {
            return false;
        }
        return true;
    }

    private static boolean addTimestampColumn(SQLiteDatabase db) {
        AppLogger.debug(tag, "Db updating to v3");
        try {
            // The default is fixed into the SQL string, so every existing row gets the upgrade
            // moment in milliseconds as its timestamp.
            db.execSQL("ALTER TABLE foodlog ADD COLUMN timestamp INTEGER NOT NULL DEFAULT "
                       + System.currentTimeMillis() + ";");
        } catch (Exception e) {
            AppLogger.info(tag, "Failed to upgrade to v3: " + e);
            return false;
        }
        AppLogger.debug(tag, "Db updating to v3 success");
        return true;
    }

    private static boolean addSourceColumn(SQLiteDatabase db) {
        AppLogger.debug(tag, "Db updating to v3");
        try {
            // Rows that existed before this step get FoodLoggingSource.SEARCH's ordinal, the same
            // default createSql uses; since the value is an ordinal, reordering that enum's
            // constants changes the meaning of stored values.
            db.execSQL("ALTER TABLE foodlog ADD COLUMN source INTEGER DEFAULT "
                    + FoodLoggingSource.SEARCH.ordinal() + ";");
        } catch (Exception e) {
            AppLogger.info(tag, "Failed to upgrade to v3: " + e);
            return false;
        }
        AppLogger.debug(tag, "Db updating to v3 success");
        return true;
    }

    private static boolean addMeasureNameColumn(final SQLiteDatabase db) {
        AppLogger.debug(tag, "Db updating to v6");
        try {
            // Existing rows get an empty measure_name rather than NULL.
            db.execSQL("ALTER TABLE foodlog ADD COLUMN measure_name TEXT DEFAULT '';");
        } catch (Exception e) {
            AppLogger.info(tag, "Failed to upgrade to v6: " + e);
            CrashReporter.logError(e);
            return false;
        }
        AppLogger.debug(tag, "Db updating to v6 success");
        return true;
    }

    private static boolean addConsumedAtColumn(final SQLiteDatabase db) {
        AppLogger.debug(tag, "Db updating to v8");
        try {
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given; -1
            // fills the existing rows.
            db.execSQL("ALTER TABLE foodlog ADD COLUMN consumed_at INTEGER NOT NULL DEFAULT -1");
        } catch (Exception e) {
            AppLogger.info(tag, "Failed to upgrade to v8: " + e);
            CrashReporter.logError(e);
            return false;
        }
        AppLogger.debug(tag, "Db updating to v8 success");
        return true;
    }

    private static boolean addSnapImageColumns(final SQLiteDatabase db) {
        AppLogger.debug(tag, "Db updating to v9");
        try {
            // Two separate statements; if the second one throws, the first stays applied until
            // upgradeSchema's outer transaction rolls back.
            db.execSQL("ALTER TABLE foodlog ADD COLUMN snap_image_id INTEGER NOT NULL DEFAULT -1");
            db.execSQL("ALTER TABLE foodlog ADD COLUMN snap_image_thumb_url TEXT DEFAULT NULL");
        } catch (Exception e) {
            AppLogger.info(tag, "Failed to upgrade to v8: " + e);
            CrashReporter.logError(e);
            return false;
        }
        AppLogger.debug(tag, "Db updating to v9 success");
        return true;
    }

    /**
     * Rebuilds the table through a backup because datetime is dropped and diarydate is derived
     * from it; has no catch, so it returns true or throws, never false.
     */
    private static boolean rebuildWithDiarydate(SQLiteDatabase db) {
        AppLogger.debug(tag, "Db updating to v4");
        String existingColumns = ArrayUtils.join(initialColumns);
        String updatedColumns = ArrayUtils.join(diarydateColumns);
        String backupSourceKeys = ArrayUtils.join(backupSourceColumns);
        // Nested inside upgradeSchema's transaction; ending it here without success makes the
        // outer transaction fail as well.
        db.beginTransaction();

        // date(datetime,'unixepoch') reads datetime as Unix seconds and gives YYYY-MM-DD text in
        // UTC, so entries within the same UTC day share one diarydate; columns missing from
        // diarydateColumns, such as source and the nutrients, take their createSql defaults.
        try {
            // generate backup_food_log
            db.execSQL("CREATE TABLE foodlog_backup(" + existingColumns + "); ");

            // import content from food_log to backup_food_log
            db.execSQL("INSERT INTO foodlog_backup " + "SELECT " +
                       existingColumns + " FROM foodlog;)");

            // delete food_log table
            db.execSQL("DROP TABLE foodlog; ");

            // recreate food_log with new diarydate key
            db.execSQL(createSql);

            // import content from backup_food_log to food_log
            // using date(datetime, 'unixepoch') to derive diarydate
            db.execSQL("INSERT INTO foodlog(" + updatedColumns + ") " + "SELECT "
                       + backupSourceKeys + ",date(datetime,'unixepoch') " + "FROM foodlog_backup;");

            // delete the backup table
            db.execSQL("DROP TABLE foodlog_backup;");

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        AppLogger.debug(tag, "Db updating to v4 success");

        return true;
    }

    /**
     * Follows the same backup, drop, recreate and copy sequence as the v4 rebuild, but copies
     * every old column unchanged; it also returns true or throws.
     */
    private static boolean rebuildWithVitamins(final SQLiteDatabase db) {
        AppLogger.debug(tag, "Db updating to v7");
        String existingColumns = ArrayUtils.join(sourceColumns);
        String updatedColumns = ArrayUtils.join(vitaminColumns);
        db.beginTransaction();

        // Columns in createSql beyond vitaminColumns (consumed_at, snap_image_id and
        // snap_image_thumb_url) are not copied, so they get their defaults of -1, -1 and NULL.
        try {
            // generate backup_food_log
            db.execSQL("CREATE TABLE foodlog_backup(" + existingColumns + "); ");

            // import content from food_log to backup_food_log
            db.execSQL("INSERT INTO foodlog_backup " + "SELECT " +
                    existingColumns + " FROM foodlog;)");

            // delete food_log table
            db.execSQL("DROP TABLE foodlog; ");

            // recreate food_log with the current schema
            db.execSQL(createSql);

            // import content from backup_food_log to food_log, new nutrient columns start at 0
            db.execSQL("INSERT INTO foodlog(" + updatedColumns + ") " + "SELECT "
                    + existingColumns + ",0,0,0,0,0,0,0,0,0,0 " + "FROM foodlog_backup;");

            // delete the backup table
            db.execSQL("DROP TABLE foodlog_backup;");

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        AppLogger.debug(tag, "Db updating to v7 success");

        return true;
    }
}
