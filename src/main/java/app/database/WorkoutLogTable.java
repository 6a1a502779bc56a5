/*
 * Creates, drops, clears and upgrades the workoutlog table. The upgrade walks one version at a
 * time from oldVersion toward newVersion inside a single transaction, calling one step method per
 * version. Each step returns false on failure, which ends the walk and leaves the transaction
 * uncommitted so every earlier step is rolled back.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obvivio.base.AppLogger;

public class WorkoutLogTable 
{

    /**
     * Tag passed to AppLogger for every message logged here.
     */
    private static final String logTag = "n";

    public static void dropTable(SQLiteDatabase db)
	{
		String sql = "DROP TABLE IF EXISTS workoutlog";
		db.execSQL(sql);
	}
	
	public static void clearTable(SQLiteDatabase db)
	{
		DbUtils.clearTable(db, "workoutlog");
	}

    private static long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }

	public static void create(SQLiteDatabase db) 
	{
		// The timestamp default is the millisecond clock read when create runs, written into the
		// SQL as a fixed number, so rows inserted later without a timestamp all get that creation
		// time; logtime instead defaults to each insert's time in seconds.
		String sql = "CREATE TABLE workoutlog(" 
					 + "_id INTEGER NOT NULL primary key " 
					 + ",install_id TEXT"
					                + ",server_id integer NOT NULL default -1" 
                                    + ",name TEXT NOT NULL" 
									+ ",category TEXT NOT NULL" 
									+ ",workouttype integer NOT NULL" 
									+ ",energy double DEFAULT 0.0"
									+ ",level TEXT DEFAULT NULL"
									+ ",incline integer DEFAULT 0"
                                    + ",distance double DEFAULT 0.0"
                                    + ",reps integer DEFAULT 0"
									+ ",time double DEFAULT 0.0"
									+ ",met double DEFAULT NULL"
									+ ",isdeleted integer NOT NULL DEFAULT 0" 
                                    + ",synched integer NOT NULL DEFAULT 0"
                                    + ",datetime Date NOT NULL DEFAULT NOW"
                                    + ",device TEXT"
                                    + ",steps integer DEFAULT 0 "
                                    + ",logtime INTEGER NOT NULL DEFAULT (strftime('%s','now'))"
                                    + ", timestamp INTEGER NOT NULL DEFAULT " + WorkoutLogTable.currentTimeMillis()
                                    + ")";
        db.execSQL(sql);
	}

	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
        if(newVersion > oldVersion)
        {
            db.beginTransaction();
            boolean isUpgradeSuccess = true;
            int version = oldVersion;
            while(version < newVersion)
            {
                // Pre-increment makes each pass handle the version being reached; oldVersion 3 to
                // newVersion 6 runs the steps for 4, 5 and 6.
                switch (++version) {
                    case 2:
                    case 3:
                        isUpgradeSuccess = WorkoutLogTable.upgradeToV3(db);
                        // The rebuilt table already has every column, so the walk ends here;
                        // oldVersion 1 to 6 runs only upgradeToV3.
                        version = newVersion;
                        break;
                    case 4:
                        isUpgradeSuccess = WorkoutLogTable.upgradeToV4(db);
                        break;
                    case 5:
                        isUpgradeSuccess = WorkoutLogTable.upgradeToV5(db);
                        break;
                    // Only target 6 runs upgradeToV6; targets 7 through 9 add nothing.
                    case 6:
                        isUpgradeSuccess = WorkoutLogTable.upgradeToV6(db);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        // Versions above 9 match no case and pass without a change.
                        break;

                }
                if(!isUpgradeSuccess)
                {
                    break;
                }
            }

            if(isUpgradeSuccess)
            {
                // Without this call endTransaction rolls back, undoing every step run so far.
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
	}

    private static boolean upgradeToV3(SQLiteDatabase db)
    {
        // Dropping discards every stored workout row before the table is built again.
        dropTable(db);
        create(db);
        return true;
    }

    private static boolean upgradeToV4(SQLiteDatabase db)
    {
        AppLogger.debug(logTag, "Db updating to v4");
        try {
            db.execSQL("ALTER TABLE workoutlog" +
                    " ADD COLUMN incline INTEGER NOT NULL DEFAULT 0;");
            return true;
        }
        catch (SQLiteException e)
        {
            AppLogger.info(logTag, "Failed to upgrade to v4: " + e.toString());
            return false;
        }
        catch (Exception e)
        {
            AppLogger.info(logTag, "Failed to upgrade to v4 : " + e.toString());
            return false;
        }
    }

    /**
     * Version 5 has no schema change for this table.
     */
    private static boolean upgradeToV5(SQLiteDatabase db)
    {
        return true;
    }

    private static boolean upgradeToV6(SQLiteDatabase db)
    {
        AppLogger.debug(logTag, "Db updating to v6");
        try {
            db.execSQL("ALTER TABLE workoutlog" +
                    " ADD COLUMN steps INTEGER NOT NULL DEFAULT 0;");
            // If this second ALTER fails after steps was added, false is returned and the rollback
            // removes steps as well.
            db.execSQL("ALTER TABLE workoutlog ADD COLUMN device TEXT ;");
            return true;
        }
        catch (SQLiteException e)
        {
            AppLogger.info(logTag, "Failed to upgrade to v4: " + e.toString());
            return false;
        }
        catch (Exception e)
        {
            AppLogger.info(logTag, "Failed to upgrade to v4 : " + e.toString());
            return false;
        }
    }
}
