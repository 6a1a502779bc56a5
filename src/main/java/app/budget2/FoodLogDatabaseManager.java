package app.budget2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.jalnoto.DateRangeHelper;
import app.jalnoto.StepEntry;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.dbresources.FoodLogTable;

import java.util.List;

/**
 * SQLite helper for foodlog.db, schema version 9, with table creation and migration delegated to
 * FoodLogTable.
 */
public class FoodLogDatabaseManager extends SQLiteOpenHelper {

	/**
	 * Shared by every caller through getInstance so all reads and writes go through one helper.
	 */
	private static FoodLogDatabaseManager instance;

	private FoodLogDatabaseManager(Context c) {
		super(c, "foodlog.db", null, 9);
	}

	/**
	 * Creates the helper lazily, and only once, on the application context.
	 */
	public static synchronized FoodLogDatabaseManager getInstance(Context aContext) {
		if (null == instance) {
			instance = new FoodLogDatabaseManager(aContext.getApplicationContext());
		}
		return instance;
	}

	/**
	 * True if any food that is not deleted is logged on the given diary date (yyyy-MM-dd).
	 */
	public boolean hasEntry(String dateString) {
		Cursor c = null;
		try {
			c = getReadableDatabase().query("foodlog", new String[]{"_id"},
					"isdeleted = 0 AND diarydate = ?", new String[]{dateString}, null, null, null, "1");
			return DatabaseUtils2.hasRows(c);
		} catch (Exception e) {
			CrashReporter.logException(e);
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * True if any food log still waits to be synced with the server (synched = 0).
	 */
	public boolean hasUnsyncedLogs() {
		try {
			Cursor c = getReadableDatabase().query("foodlog", new String[]{"_id"}, "synched = 0", null, null, null, null);
			try {
				return DatabaseUtils2.hasRows(c);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} catch (Exception e) {
			CrashReporter.logException(e);
			return false;
		}
	}

	public void clearData() {
		FoodLogTable.dropTable(getWritableDatabase());
	}

	/**
	 * Calories eaten per day over the last 30 days and today (DateRangeHelper's empty range,
	 * oldest first); days without logs stay at 0.
	 */
	public List<StepEntry> getFoodEntries() {
		List<StepEntry> result = DateRangeHelper.INSTANCE.createEmptyLast30Days();
		String[] cols = {"diarydate", "SUM(energy) sum_e"};
		String query = "isdeleted = 0 AND diarydate >= ? AND diarydate <= ?";
		String[] args = {result.get(0).getDiaryDateString(), result.get(result.size() - 1).getDiaryDateString()};
		Cursor c = null;
		try {
			c = getReadableDatabase().query("foodlog", cols, query, args, "diarydate", null, "diarydate DESC");
			if (DatabaseUtils2.hasRows(c) && c.moveToFirst()) {
				do {
					String date = c.getString(c.getColumnIndex("diarydate"));
					float value = (float) c.getDouble(c.getColumnIndex("sum_e"));
					int index = result.indexOf(new StepEntry(date, value));
					// not present in the date range, no point adding.
					if (index >= 0)
						result.get(index).setYAxisValue(value);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			CrashReporter.logException(e);
			return result;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		FoodLogTable.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		FoodLogTable.onUpgrade(db, oldVersion, newVersion);
	}
}
