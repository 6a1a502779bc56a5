package app.budget2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvivio.base.utils.CrashReporter;

import app.database.DbUtils;

/**
 * SQLite helper for experts.db: the experts the user can reach (ExpertsTable) and the messages
 * exchanged with them (ExpertMessagesTable). Table SQL lives in those classes.
 */
public class ExpertMessageStore extends SQLiteOpenHelper {

    private static ExpertMessageStore instance;

    private ExpertMessageStore(Context context) {
        // Version 24 is the last step of ExpertMessagesTable.upgradeTable.
        super(context, "experts.db", null, 24);
    }

    /**
     * Lazily creates one shared helper on the application context so no Activity is retained.
     */
    public static synchronized ExpertMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new ExpertMessageStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ExpertsTable.createTable(db);
        ExpertMessagesTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ExpertsTable.upgradeTable(db, oldVersion, newVersion);
        ExpertMessagesTable.upgradeTable(db, oldVersion, newVersion);
    }

    public void clearMessages() {
        ExpertMessagesTable.clearTable(getWritableDatabase());
    }

    /** Empties both tables, as on logout. */
    public void clearData() {
        SQLiteDatabase db = getWritableDatabase();
        ExpertsTable.clearTable(db);
        ExpertMessagesTable.clearTable(db);
    }

    /**
     * True when the messages table lacks a column of the current schema, as after an upgrade step
     * that failed; such a table has to be cleared and fetched again.
     */
    public boolean isMessageTableBroken() {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("PRAGMA table_info(" + ExpertMessagesTable.TABLE_NAME + ")", null);
            java.util.Set<String> columns = new java.util.HashSet<>();
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
            for (java.lang.reflect.Field field : ExpertMessagesTable.ExpertMessagesSchema.class.getFields()) {
                Object column = field.get(null);
                if (column instanceof String && !columns.contains(column)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return true;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }
}
