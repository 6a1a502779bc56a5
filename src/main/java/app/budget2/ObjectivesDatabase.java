/*
 * Stores the daily objectives in a single SQLite table and answers queries about them for the
 * loaders, the statistics and the sync code. Read methods either return a live Cursor that the
 * caller must close, or copy the rows into lists or counters and close the cursor themselves.
 * Completion changes clear is_synced and stamp last_updated_at, getPendingLogs collects the
 * unsynced rows, and markSynced sets the flag to 1 for the ids it is given. Each query by date
 * skips rows with is_deleted set.
 */
package app.budget2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.SparseArray;

import app.database.DbUtils;
import app.database.ObjectivesTable;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.CursorUtils;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.ObjectiveResponse;
import com.obvivio.basic.objectives.Objective;
import com.obvivio.basic.rest.models.ObjectiveLogPostData;
import com.obvivio.basic.utils.ObjectivesUtils;
import com.obvivio.basic.utils.PointsObjectivesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ObjectivesDatabase extends SQLiteOpenHelper {
	/**
	 * Created lazily by getInstance with the application context, so the shared helper does not
	 * hold on to an activity.
	 */
	private static ObjectivesDatabase instance;

	/**
	 * Counters for one day, filled by getDayStats; each primary counter counts a subset of the
	 * matching overall counter, so primaryCompleted is never above completed.
	 */
	public class DayStats {
		public int total;
		public int primary;
		public int completed;
		public int primaryCompleted;
		public int expired;
		public int primaryExpired;

		@Override
		public boolean equals(Object o) {
			if(o == null) return false;
			DayStats stats = (DayStats) o;
			return total == stats.total &&
					primary == stats.primary &&
					completed == stats.completed &&
					primaryCompleted == stats.primaryCompleted &&
					expired == stats.expired &&
					primaryExpired == stats.primaryExpired;
		}
	}

	public static ObjectivesDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new ObjectivesDatabase(context.getApplicationContext());
		}
		return instance;
	}

	private ObjectivesDatabase(Context context) {
		// Version 5 is the newVer passed to onUpgrade when an older database file is opened.
		super(context, "objectives.db", null, 5);
	}

	private void createSchema(SQLiteDatabase db) {
		ObjectivesTable.create(db);
	}

	/**
	 * Returns the date's non-deleted objectives for one rule in obj_order; any failure is logged
	 * and yields the rows read so far, which may be an empty list.
	 */
	public List<ObjectiveResponse.Objective> getObjectivesByRule(int ruleId, String date) {
		List<ObjectiveResponse.Objective> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();

			String dateSelection = "date=? AND rule_id=? AND is_deleted = 0";

			cursor = db.query("objectives_table", null, dateSelection, new String[] {date, ""+ruleId}, null, null, "obj_order ASC");
			if(DatabaseUtils2.hasRows(cursor)) {
				if(cursor.moveToFirst()) {
					do {
						list.add(ObjectiveResponse.Objective.fromCursor(cursor));
					} while(cursor.moveToNext());
				}
			}
		} catch(Exception e) {
			CrashReporter.logException(e);
		} finally {
			DbUtils.closeCursor(cursor);
		}
		return list;
	}

	/**
	 * The caller owns and must close the returned cursor; the footer is added only when the date
	 * has primary objectives, so an empty day yields the plain empty cursor with no footer row.
	 */
	public Cursor getPrimaryObjectivesCursor(String date) {
		SQLiteDatabase db = getReadableDatabase();

		String selection = "date =? AND is_primary=1 AND is_deleted = 0";
		Cursor cursor = db.query("objectives_table", null, selection, new String[] {date}, null, null, "obj_order ASC");
		if(DatabaseUtils2.hasRows(cursor)) {
			// Extra footer row appended after the objectives
			MatrixCursor footer = new MatrixCursor(new String[]{"_id"});
			// The footer row has only an _id column, so the objective columns are absent from that
			// last row.
			footer.addRow(new Object[] {"100000"});
			return new MergeCursor(new Cursor[]{cursor, footer});
		} else {
			return cursor;
		}
	}

	private Cursor queryObjectives(String date, boolean isPrimary) {
		SQLiteDatabase db = getReadableDatabase();

		// is_primary is written into the SQL as the literal 1 or 0; only the date is a bound
		// argument.
		String selection = "date=? AND is_primary=" + (isPrimary ? "1" : "0") + " AND is_deleted = 0";
		return db.query("objectives_table", null, selection, new String[]{date}, null, null, "obj_order ASC");
	}

	public Cursor getNonPrimaryObjectivesCursor(String date) {
		return queryObjectives(date, false);
	}

	public boolean hasObjectivesToday() {
		return hasObjectivesOn(DateUtils2.getCalendar());
	}

	/**
	 * True when any non-deleted objective is stored for the calendar's day; the finally closes the
	 * cursor on the early return as well.
	 */
	private boolean hasObjectivesOn(Calendar calendar) {
		String[] selectionArgs = new String[]{BaseUtils.getDateString(calendar)};
		String selection = "date=? AND is_deleted = 0";
		Cursor cursor = getReadableDatabase().query("objectives_table", null, selection, selectionArgs, null, null, null);
		try{
			if(DatabaseUtils2.hasRows(cursor)){
				return true;
			}
		} finally{
			DbUtils.closeCursor(cursor);
		}
		return false;
	}

	/**
	 * Returns -2 when the row is missing or already has a completion time, and otherwise the
	 * number of rows updated; neither the check nor the update filters on is_deleted.
	 */
	public int markCompleted(ObjectiveResponse.Objective obj) {
		//Check if already completed
		Cursor cursor = getReadableDatabase().query("objectives_table", null,
				"_id=? AND (completed_at IS NULL OR completed_at = '')",
				new String[] {""+obj.getId()},
				null,
				null,
				null);
		try{
			if(!DatabaseUtils2.hasRows(cursor)){
				return -2;
			}
		} finally{
			DbUtils.closeCursor(cursor);
		}
		ContentValues cv = new ContentValues();
		String nowTS = DbUtils.currentTimestampUtc();
		cv.put("completed_at", nowTS);
		cv.put("last_updated_at", nowTS);
		// Clearing is_synced makes the change visible to hasUnsyncedObjectives and getPendingLogs.
		cv.put("is_synced", Integer.valueOf(0));

		SQLiteDatabase db = getWritableDatabase();
		String whereClause = "_id=?";
		String[] whereArgs = new String[] {""+obj.getId()};
		return db.update("objectives_table", cv, whereClause, whereArgs);
	}

	/**
	 * Returns -2 unless a non-deleted row with a completion time exists; completed_at is reset to
	 * an empty string, which the completion checks in this class treat the same as NULL.
	 */
	public int markIncomplete(ObjectiveResponse.Objective obj) {
		//Check if not already completed
		Cursor cursor = getReadableDatabase().query("objectives_table", null,
				"_id=? AND NOT (completed_at IS NULL OR completed_at = '') AND is_deleted = 0",
				new String[] {""+obj.getId()},
				null,
				null,
				null);
		try{
			if(!DatabaseUtils2.hasRows(cursor)){
				return -2;
			}
		} finally{
			DbUtils.closeCursor(cursor);
		}
		ContentValues cv = new ContentValues();
		String nowTS = DbUtils.currentTimestampUtc();
		cv.put("completed_at", "");
		cv.put("last_updated_at", nowTS);
		cv.put("is_synced", Integer.valueOf(0));

		SQLiteDatabase db = getWritableDatabase();
		String whereClause = "_id=? AND is_deleted = 0";
		String[] whereArgs = new String[] {""+obj.getId()};
		return db.update("objectives_table", cv, whereClause, whereArgs);
	}

	/**
	 * True when any row, deleted or not, still has is_synced = 0.
	 */
	public boolean hasUnsyncedObjectives() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.query("objectives_table", null, "is_synced = 0", new String[0], null, null, null);

			return DatabaseUtils2.hasRows(cursor);
		} finally {
			DbUtils.closeCursor(cursor);
		}

	}

	/**
	 * A null or empty list returns without touching the database; the ids are joined into an IN
	 * list, for example [3, 8] gives "_id IN (3, 8)".
	 */
	public void markSynced(List<Long> list) {
		if(list == null || list.size() <= 0) return;
		String ids = TextUtils.join(", ", list);
		ContentValues cv = new ContentValues();

		cv.put("is_synced", Integer.valueOf(1));

		SQLiteDatabase db = getWritableDatabase();
		String whereClause = "_id IN ("+ids+")";
		db.update("objectives_table", cv, whereClause, null);
	}

	/**
	 * Inserts the objectives and runs the tracking rule of each newly inserted one.
	 * @param objectives objectives to insert
	 */
	public void saveObjectives(List<ObjectiveResponse.Objective> objectives) {
		// Maps each tracking rule's id to one instance so that inserted objectives can look up
		// their rule by rule_id; a class that cannot be instantiated is logged and left out.
		SparseArray<Objective> ruleSparseArray = new SparseArray<>();
		Class<? extends Objective>[] ruleClassArray = PointsObjectivesUtils.getAllTrackingRules();
		for(Class<? extends Objective> ruleClass : ruleClassArray) {
			try {
				Objective rule = ruleClass.newInstance();
				ruleSparseArray.put(rule.getId(), rule);
			} catch (InstantiationException e) {
				CrashReporter.logException(e);
			} catch (IllegalAccessException e) {
				CrashReporter.logException(e);
			}
		}

		Context context = ObvivioApp.getInstance();
		ContentResolver contentResolver = context.getContentResolver();
		// Taken once before the loop, so every rule is handled against the same moment.
		Calendar calendar = DateUtils2.getCalendar();
		SQLiteDatabase db = getWritableDatabase();
		try {
			// One transaction covers all inserts; exceptions are caught inside the loop, so a
			// failing objective is logged and skipped without rolling back the others.
			db.beginTransaction();
			for(ObjectiveResponse.Objective objective : objectives) {
				try {
					long id = db.insert("objectives_table", null, ObjectivesUtils.getContentValues(objective));
					// insert returns -1 on failure, so rules run only for rows that were actually
					// added.
					if(id > 0) {
						Objective rule = ruleSparseArray.get(objective.getRuleId());
						if(rule != null) {
							PointsObjectivesUtils.handleObjectiveRule(rule, calendar, context, contentResolver);
						}
					}
				} catch(Exception e) {
					CrashReporter.logException(e);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Clears the table and then closes the helper; the next getReadableDatabase or
	 * getWritableDatabase call reopens the file.
	 */
	public void resetDatabase() {
		SQLiteDatabase db = getWritableDatabase();
		ObjectivesTable.clearTable(db);
		this.close();
	}

	/**
	 * Get list of active rule ids on particular date
	 * @param calendar calendar to get active rule ids
	 * @return list of active rule ids on date
	 */
	public ArrayList<Integer> getActiveRuleIds(Calendar calendar) {
		ArrayList<Integer> ruleIds = new ArrayList<>();
		String dateString = BaseUtils.getDateString(calendar.getTime());
		SQLiteDatabase database = getReadableDatabase();
		// expires_at is in seconds and the calendar time is in milliseconds, hence the factor of
		// 1000; for example, expires_at 1700 keeps a rule active at 1,699,999 ms but not at
		// 1,700,000 ms, and a NULL expires_at keeps it active.
		String query = "SELECT DISTINCT rule_id"
				+ " FROM objectives_table"
				+ " WHERE date"
				+ " =  DATE('" + dateString + "') AND ("
				+ calendar.getTime().getTime()
				+ " < expires_at*1000 OR "
				+ "expires_at IS NULL) AND "
				+ "is_deleted = 0";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(query, null);
			if (DatabaseUtils2.hasRows(cursor)) {
				if (cursor.moveToFirst()) {
					do {
						ruleIds.add(CursorUtils.getIntColumn(cursor, "rule_id"));
					} while (cursor.moveToNext());
				}
			}
		} catch(Exception e) {
			CrashReporter.logException(e);
		} finally {
			DbUtils.closeCursor(cursor);
		}
		return ruleIds;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		createSchema(sqLiteDatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
		ObjectivesTable.upgrade(sqLiteDatabase, oldVer, newVer);
	}

	/**
	 * True when the objectives of the calendar's day are stored (the week strip's objective cells
	 * mark such a day as synced).
	 */
	public boolean isSynced(Calendar calendar) {
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query("objectives_table", new String[]{"_id"}, "date = ? AND is_deleted = 0",
					new String[]{BaseUtils.getDateString(calendar.getTime())}, null, null, null, "1");
			return DatabaseUtils2.hasRows(cursor);
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	/**
	 * Returns a one-row cursor that the caller must close; SUM gives NULL rather than 0 when the
	 * date has no non-deleted rows.
	 */
	public Cursor getPointsSumCursor(String date) {
		SQLiteDatabase db = getReadableDatabase();

		String selection = "date =? AND is_deleted = 0";
		Cursor cursor = db.query("objectives_table", new String[] {"SUM(points)"}, selection, new String[] {date}, null, null, null);
		return cursor;
	}

	public String getLatestDate() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();

			// Takes the date of the row with the highest _id, which need not be the largest date;
			// returns null on an empty table or after a logged error.
			cursor = db.query("objectives_table", new String[]{"date"}, null, null, null, null, "_id DESC", "1");
			if(DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex("date"));
			}
		} catch(Exception e) {
			CrashReporter.logError(e);
		} finally {
			DbUtils.closeCursor(cursor);
		}
		return null;
	}

	public List<ObjectiveLogPostData> getPendingLogs() {
		List<ObjectiveLogPostData> logIds = new ArrayList<>();

		Cursor cursor = null;

		try {
			SQLiteDatabase rdb = getReadableDatabase();

			// Selects every row with is_synced 0, deleted ones included.
			cursor = rdb.query("objectives_table", new String[]{"_id", "completed_at"}, "is_synced= ?", new String[]{"0"}, null, null, null);

			if(DatabaseUtils2.hasRows(cursor)) {
				if(cursor.moveToFirst()) {
					do {
						String completedTimeStr = cursor.getString(cursor.getColumnIndex("completed_at"));
						// An empty or NULL completed_at becomes a null completion time, so a row
						// reset by markIncomplete is reported with null.
						logIds.add(new ObjectiveLogPostData(cursor.getLong(cursor.getColumnIndex("_id")), completedTimeStr == null || completedTimeStr.length() <= 0 ? null : completedTimeStr));
					} while(cursor.moveToNext());
				}
			}
		} catch(Exception e) {
			CrashReporter.logException(e);
		} finally {
			DbUtils.closeCursor(cursor);
		}
		return logIds;
	}

	public ObjectiveResponse.Objective getObjectiveById(long objectiveId) {
		// Returns null when no non-deleted row has this id.
		Cursor cursor = getReadableDatabase().query("objectives_table", null, "_id=? AND is_deleted = 0", new String[] {""+objectiveId}, null, null, null);
		try{
			if(!DatabaseUtils2.hasRows(cursor)){
				return null;
			}
			cursor.moveToFirst();
			return ObjectiveResponse.Objective.fromCursor(cursor);
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	public DayStats getDayStats(String date) {
		DayStats stats = new DayStats();

		Cursor cursor = null;
		// Kept in seconds to match expires_at.
		long now = System.currentTimeMillis()/1000L;
		try {
			SQLiteDatabase rdb = getReadableDatabase();

			cursor = rdb.query("objectives_table", new String[]{"is_primary", "completed_at", "expires_at"}, "date =? AND is_deleted = 0", new String[]{date}, null, null, null);

			if(DatabaseUtils2.hasRows(cursor)) {
				if(cursor.moveToFirst()) {
					int isPrimaryColIndex = cursor.getColumnIndex("is_primary");
					int completedColIndex = cursor.getColumnIndex("completed_at");
					int expiresAtIndex = cursor.getColumnIndex("expires_at");

					do {
						boolean isPrimary = cursor.getInt(isPrimaryColIndex) != 0;
						boolean isCompleted = !TextUtils.isEmpty(cursor.getString(completedColIndex));
						// A row counts as expired once expires_at is below now, for example
						// expires_at 100 with now 101, and a completed row still counts as
						// expired.
						boolean isExpired = cursor.getLong(expiresAtIndex) < now;

						stats.total++;

						if(isCompleted) {stats.completed++;}
						if(isExpired) {stats.expired++;}
						if(isPrimary) {
							stats.primary++;

							if(isCompleted) {stats.primaryCompleted++;}
							if(isExpired) {stats.primaryExpired++;}
						}
					} while(cursor.moveToNext());
				}
			}
		} catch(SQLiteCantOpenDatabaseException e) {
			// When the file cannot be opened, the error is logged and the zeroed stats are
			// returned; other exceptions reach the caller after the finally closes the cursor.
			CrashReporter.logException(e);
		} finally {
			DbUtils.closeCursor(cursor);
		}
		return stats;
	}
}
