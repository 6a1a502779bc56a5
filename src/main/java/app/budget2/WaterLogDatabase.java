/*
 * Opens the water-log SQLite file and leaves table creation, upgrades and clearing to
 * WaterLogTable. It also answers whether any entry is still unsynced. A single instance is shared
 * through getInstance.
 */
package app.budget2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.DbUtils;
import app.database.WaterLogTable;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;

public class WaterLogDatabase extends SQLiteOpenHelper {
    private static WaterLogDatabase instance;

    private WaterLogDatabase(Context context) {
        super(context, "water_log.db", null, 3);
    }

    public static WaterLogDatabase getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared helper from holding on to a
            // shorter-lived context.
            instance = new WaterLogDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public boolean hasUnsyncedEntries() {
        boolean unsynced = false;
        try {
            SQLiteDatabase db = getReadableDatabase();

            // Rows with is_synced = 0 count as unsynced; only _id is read because only existence
            // matters.
            Cursor c = db.query("water_log", new String[] {"_id"}, "is_synced = 0", null, null, null, null);
            try {
                unsynced = DatabaseUtils2.hasRows(c);
            } finally {
                DbUtils.closeCursor(c);
            }
        } catch (Exception ex) {
            // An error is logged and the method then reports false.
            CrashReporter.logException(ex);
        }
        return unsynced;
    }

    public void clear() {
        WaterLogTable.clearTable(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        WaterLogTable.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WaterLogTable.upgrade(db, oldVersion, newVersion);
    }

}
