/*
 * Defines the objectives_table schema and brings older tables up to it. upgrade first adds columns
 * through a fall-through switch keyed on the version being entered. It then reads the table's
 * column list and adds any of precondition_id, is_deleted or expires_at that is still missing, so
 * all three exist afterwards.
 */
package com.obvivio.basic.dbresources;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.utils.CrashReporter;

public class ObjectiveTable {

    /**
     * _id uses PRIMARY KEY ON CONFLICT REPLACE, so writing an objective whose _id already exists
     * replaces the old row instead of failing.
     */
    public static String createSql = "CREATE TABLE " + "objectives_table" + "(" +
            "body_text TEXT," +
            "color TEXT," +
            "completed_at DATETIME," +
            "created_at DATETIME," +
            "date DATE," +
            "extra_params TEXT," +
            "header_text TEXT," +
            "image_url TEXT," +
            "is_primary INTEGER DEFAULT 1," +
            "is_synced INTEGER DEFAULT 1," +
            "last_updated_at DATETIME," +
            "objective_id INTEGER," +
            "points INTEGER," +
            "primary_action TEXT," +
            "rule_id INTEGER," +
            "_id INTEGER PRIMARY KEY ON CONFLICT REPLACE," +
            "bonus_text TEXT," +
            "obj_order INTEGER," +
            "type_id INTEGER," +
            "precondition_id INTEGER," +
            "is_deleted INTEGER DEFAULT 0," +
            "expires_at INTEGER" +
            ")";

    public static void create(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    public static void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Each step falls through to add the columns of the later versions as well
        switch (oldVersion + 1) {
            // From version 1, case 2 runs all three ALTERs; from version 4, case 5 adds nothing
            // and only the column check below runs; any other start returns at once.
            case 2:
                database.execSQL("ALTER TABLE objectives_table ADD COLUMN precondition_id INTEGER DEFAULT 0;");
            case 3:
                database.execSQL("ALTER TABLE objectives_table ADD COLUMN is_deleted INTEGER DEFAULT 0;");
            case 4:
                database.execSQL("ALTER TABLE objectives_table ADD COLUMN expires_at INTEGER;");
            case 5:
                break;
            default:
                return;
        }

        Cursor cursor = null;
        try {
            // LIMIT 0 fetches no rows but still exposes the column names, and getColumnIndex
            // reports -1 for an absent one; ALTERs in the switch above sit outside this try, so
            // their errors reach the caller.
            cursor = database.rawQuery("SELECT * FROM " + "objectives_table" + " LIMIT 0", null);
            int preConditionIndex = cursor.getColumnIndex("precondition_id");
            if (preConditionIndex == -1)
                database.execSQL("ALTER TABLE objectives_table ADD COLUMN precondition_id INTEGER DEFAULT 0;");
            int deleteIndex = cursor.getColumnIndex("is_deleted");
            if (deleteIndex == -1)
                database.execSQL("ALTER TABLE objectives_table ADD COLUMN is_deleted INTEGER DEFAULT 0;");
            int expiryIndex = cursor.getColumnIndex("expires_at");
            if (expiryIndex == -1)
                database.execSQL("ALTER TABLE objectives_table ADD COLUMN expires_at INTEGER;");

        } catch (Exception ex) {
            CrashReporter.logError(ex);
        } finally {
            HMeDBUtils.closeCursor(cursor);
        }
    }

    public static void clear(SQLiteDatabase database) {
        database.execSQL("DELETE FROM objectives_table");
    }
}
