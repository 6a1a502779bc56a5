/*
 * Creates, drops, empties and upgrades the workoutlog table. upgrade walks one version at a time
 * from the current to the target inside one transaction, calling the step for each version. It
 * commits only when every step reported success.
 */
package com.obvivio.basic.dbresources;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obvivio.base.AppLogger;

public class WorkoutLogTable
{
	public static final String tag = "WorkoutLogTable";

	public static void clear(final SQLiteDatabase database)
	{
		HMeDBUtils.clearTable(database, "workoutlog");
	}

	public static void drop(SQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS workoutlog");
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * datetime, logtime and timestamp all have defaults, so among the NOT NULL columns an insert
	 * need only give name, category and workouttype.
	 */
	public static void create(SQLiteDatabase db) {
		// The timestamp default is the time at which the table is created
		String sqlString = "CREATE TABLE " + "workoutlog" + "(" +
        	"_id INTEGER NOT NULL primary key ," +
        	"install_id TEXT," +
       		"server_id integer NOT NULL default -1," +
        	"name TEXT NOT NULL," +
        	"category TEXT NOT NULL," +
    	    "workouttype integer NOT NULL," +
        	"energy double DEFAULT 0.0," +
        	"level TEXT DEFAULT NULL," +
        	"incline integer DEFAULT 0," +
        	"distance double DEFAULT 0.0," +
        	"reps integer DEFAULT 0," +
        	"time double DEFAULT 0.0," +
        	"met double DEFAULT NULL," +
        	"isdeleted integer NOT NULL DEFAULT 0," +
        	"synched integer NOT NULL DEFAULT 0," +
        	"datetime Date NOT NULL DEFAULT NOW," +
            "device TEXT," +
            "steps integer DEFAULT 0 ," +
        	"logtime INTEGER NOT NULL DEFAULT (strftime('%s','now')), " +
        	"timestamp INTEGER NOT NULL DEFAULT " + currentTimeMillis() +
        ")";
		db.execSQL(sqlString);
	}

    public static void upgrade(final SQLiteDatabase database, int currentVersion, final int targetVersion) {

        // No transaction is opened and nothing changes when the target is not above the current
        // version.
        if(targetVersion > currentVersion) {

			database.beginTransaction();

			boolean upgradeSucceeded = true;

			while (currentVersion < targetVersion) {

				// The counter is raised before the switch, so from version 3 to 6 the steps for 4,
				// 5 and 6 run in turn; 5 and 7 to 9 add nothing, and versions past 9 match no case
				// and keep the last result.
				switch(++currentVersion){
					case 2:
					case 3:
						// Rebuilding drops all rows and already yields the newest schema, so the
						// loop ends by jumping straight to the target.
						upgradeSucceeded = migrateToV2(database);
						currentVersion = targetVersion;
						break;

					case 4:
						upgradeSucceeded = upgradeToV4(database);
						break;

					case 5:
						upgradeSucceeded = upgradeToV5(database);
						break;

					case 6:
						upgradeSucceeded = upgradeToV6(database);
						break;

					case 7:
					case 8:
					case 9:
						break;
				}

				// A failed step stops the loop; without setTransactionSuccessful, endTransaction
				// rolls back the steps already applied.
				if (!upgradeSucceeded) {
					break;
				}
			}

			if (upgradeSucceeded) {
				database.setTransactionSuccessful();
			}

            database.endTransaction();
        }
    }

    public static boolean migrateToV2(final SQLiteDatabase database) {
        drop(database);
		create(database);
		return true;
    }

	public static boolean upgradeToV4(final SQLiteDatabase database) {

		AppLogger.debug(tag,  "Db updating to v4");

		try {

			// Errors are logged and turned into false, which makes upgrade roll back.
			database.execSQL("ALTER TABLE workoutlog ADD COLUMN incline INTEGER NOT NULL DEFAULT 0;");
			return true;

		} catch (SQLiteException e) {
			AppLogger.error(tag,  "Failed to upgrade to v4: " + e.toString());
		} catch(Exception e){
			AppLogger.error(tag,  "Failed to upgrade to v4 : " + e.toString());
		}

        return false;
	}


	public static boolean upgradeToV5(final SQLiteDatabase database){

		return true;
	}


	public static boolean upgradeToV6(final SQLiteDatabase database){

		AppLogger.debug(tag,  "Db updating to v6");

		try
		{
			database.execSQL("ALTER TABLE workoutlog ADD COLUMN steps INTEGER NOT NULL DEFAULT 0;");
			database.execSQL("ALTER TABLE workoutlog ADD COLUMN device TEXT ;");
			return true;
		}
		catch (SQLiteException e)
		{
			AppLogger.error(tag,  "Failed to upgrade to v4: " + e.toString());
		}
		catch(Exception e)
		{
			AppLogger.error(tag,  "Failed to upgrade to v4 : " + e.toString());
		}

		return false;
	}
}
