/*
 * Opens the weight-goal-log SQLite file as a shared helper and hands creation, upgrades and
 * clearing of its table to WeightGoalLogTable.
 */
package app.budget2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.WeightGoalLogTable;

public class WeightGoalLogDatabase extends SQLiteOpenHelper {
    private static WeightGoalLogDatabase instance;

    private WeightGoalLogDatabase(Context context) {
        // Version 1, so onUpgrade runs only once this number is raised above what a device already
        // holds.
        super(context, "weightgoallog.db", null, 1);
    }

    public static WeightGoalLogDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new WeightGoalLogDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public void reset() {
        WeightGoalLogTable.clearTable(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        WeightGoalLogTable.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WeightGoalLogTable.upgrade(db, oldVersion, newVersion);
    }
}
