package app.budget2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.DbUtils;
import app.database.WorkoutLogTable;
import app.jalnoto.DateRangeHelper;
import app.jalnoto.StepEntry;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;

import java.util.List;

/**
 * SQLite helper for workoutlog.db, schema version 8, with table creation and migration delegated
 * to WorkoutLogTable.
 */
public class WorkoutLogDb extends SQLiteOpenHelper{

	/**
	 * Shared by every caller through getInstance so all reads and writes go through one helper.
	 */
	private static WorkoutLogDb instance;
	
	private WorkoutLogDb(Context c) {
		super(c, "workoutlog.db", null, 8);
	}

	/**
	 * Creates the helper lazily, and only once. The first call fixes the context for the life of
	 * the process.
	 */
	public static WorkoutLogDb getInstance(Context aContext)
	{
		if(null == instance){
			// The application context is kept instead of the caller's, so the singleton does not
			// hold on to an Activity.
			Context appContext = aContext.getApplicationContext();
			instance = new WorkoutLogDb(appContext);
		}
		return instance;
	}


	/**
	 * Method to check if there are any exercises that need to be synced with server
	 * This checks the synched flag
	 *
	 * @return - true if there are unsynced workouts
	 */
	public boolean hasUnsyncedWorkouts(){
		// Any failure, including opening the database, is logged and reported as "nothing to
		// sync", never thrown.
		try {
			// Only _id is selected because the check just needs to know whether any row with
			// synched = 0 exists.
			Cursor c = getReadableDatabase().query("workoutlog", new String[]{"_id"}, "synched = 0", null, null, null, null);
			try {
				return DatabaseUtils2.hasRows(c);
			} finally {
				DbUtils.closeCursor(c);
			}
		} catch (Exception e){
			CrashReporter.logException(e);
			return false;
		}
	}

	public void clearData(){
		WorkoutLogTable.clearTable(getWritableDatabase());
	}

	/*
	 * get sum of steps for required date range for a device
	 * @param device - device id
	 */
	public List<StepEntry> getDailySteps(String device) {
		// Returns the date range from DateRangeHelper, with each day's value replaced by that
		// day's step total for the device. Days with no rows keep whatever value the range started
		// with.
		String[] args;
		List<StepEntry> result = DateRangeHelper.INSTANCE.createEmptyLast30Days();
		String[] cols = { "datetime",
				"SUM(steps)" + " " + "sum_steps" };
		// Bounds are inclusive and compared as stored datetime strings, so the first and last
		// entries of the range must already be in the same text format as the column.
		String query = "isdeleted = ? AND "
				+ "device = ? AND "
				+ "datetime >= ? AND " + "datetime"
				+ " <= ?";
		// Assumes the range has at least one entry; an empty range would fail on get(0) before the
		// try block.
		args = new String[] { "0", device, result.get(0).getDiaryDateString(),
				result.get(result.size() - 1).getDiaryDateString() };
		Cursor c = null;
		try{
			// Grouping by datetime yields one summed row per stored datetime value; rows outside
			// the range list are dropped below.
			c = getReadableDatabase().query("workoutlog", cols, query, args, "datetime", null, "datetime" + " DESC");
			if (DatabaseUtils2.hasRows(c)  && c.moveToFirst()) {
				do {
					String date = c.getString(c
							.getColumnIndex("datetime"));
					float value = (float) c.getDouble(c
							.getColumnIndex("sum_steps"));
					StepEntry entry = new StepEntry(date, value);
					// StepEntry lookup relies on its equals(), so matching is by whatever that
					// compares, here built from date and value.
					if (result.contains(entry))
						result.get(result.indexOf(entry)).setYAxisValue(value);
					// not present in the date range, no point adding.
				} while (c.moveToNext());
			}
		}catch (Exception e) {
			CrashReporter.logException(e);
			// On a query failure the partly filled range is still returned rather than null.
			return result;
		} finally {
			DbUtils.closeCursor(c);
		}

		return result;
	}

	/**
	 * Same shape as getDailySteps but sums energy over all devices, with only the date bounds
	 * bound as arguments.
	 */
	public List<StepEntry> getDailyEnergy() {
		String[] args;
		List<StepEntry> result = DateRangeHelper.INSTANCE.createEmptyLast30Days();
		String col = "SUM(energy)" + "sum_e";
		String query = "isdeleted = 0 AND "
                + "datetime >= ? AND "
                + "datetime" + "<= ?";
		// Requires a non-empty range; get(0) runs before the try block.
		args = new String[]{result.get(0).getDiaryDateString(), result.get(result.size() - 1).getDiaryDateString()};
		String cols[] = {"datetime", col};
		Cursor c = null;
		try {
			c = getReadableDatabase().query("workoutlog", cols, query, args, "datetime", null, "datetime" + " DESC");
			if (DatabaseUtils2.hasRows(c) && c.moveToFirst()) {
				do {
                    String date = c.getString(c.getColumnIndex("datetime"));
                    float value = (float) c.getDouble(c.getColumnIndex("sum_e"));

                    StepEntry entry = new StepEntry(date, value);
                    if (result.contains(entry))
                        result.get(result.indexOf(entry)).setYAxisValue(value);
                    // not present in the date range, no point adding.
                } while (c.moveToNext());
			}
		}catch (Exception e){
			CrashReporter.logException(e);
			return result;
		}finally {
			DbUtils.closeCursor(c);
		}
		return result;
	}


	/**
	 * The daily energy of the last 30 days, for the activity summary chart.
	 */
	public List<StepEntry> getActivityEntries() {
		return getDailyEnergy();
	}

	/**
	 * The daily steps of the last 30 days for the steps summary chart, summed over every device.
	 * The local table holds only the signed-in user's logs, so the user id selects nothing more.
	 */
	public List<StepEntry> getStepEntries(int userId) {
		List<StepEntry> result = DateRangeHelper.INSTANCE.createEmptyLast30Days();
		String[] cols = {"datetime", "SUM(steps) sum_steps"};
		String query = "isdeleted = 0 AND datetime >= ? AND datetime <= ?";
		String[] args = new String[]{result.get(0).getDiaryDateString(),
				result.get(result.size() - 1).getDiaryDateString()};
		Cursor c = null;
		try {
			c = getReadableDatabase().query("workoutlog", cols, query, args, "datetime", null, "datetime DESC");
			if (DatabaseUtils2.hasRows(c) && c.moveToFirst()) {
				do {
					String date = c.getString(c.getColumnIndex("datetime"));
					float value = (float) c.getDouble(c.getColumnIndex("sum_steps"));
					StepEntry entry = new StepEntry(date, value);
					if (result.contains(entry))
						result.get(result.indexOf(entry)).setYAxisValue(value);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			CrashReporter.logException(e);
			return result;
		} finally {
			DbUtils.closeCursor(c);
		}
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		WorkoutLogTable.create(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		WorkoutLogTable.upgrade(db,oldVersion,newVersion);
	}


}
