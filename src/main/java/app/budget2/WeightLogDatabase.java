/*
 * Opens the weight-log SQLite file as a shared helper and passes table creation, clearing and
 * upgrades to WeightLogTable.
 */
package app.budget2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.WeightLogTable;

public class WeightLogDatabase extends SQLiteOpenHelper {
    private static WeightLogDatabase instance;

    private WeightLogDatabase(Context context) {
        // Schema version 8; when a device holds an older file, WeightLogTable.upgrade receives the
        // stored and the new version numbers.
        super(context, "weightlog.db", null, 8);
    }

    public static WeightLogDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new WeightLogDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public void reset() {
        WeightLogTable.clearTable(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        WeightLogTable.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WeightLogTable.upgrade(db, oldVersion, newVersion);
    }
}
