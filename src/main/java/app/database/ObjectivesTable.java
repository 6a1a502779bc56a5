/*
 * Creates, upgrades and empties the SQLite table objectives_table. The upgrade first picks a set
 * of ALTER TABLE statements from the old schema version. It then reads the table's column list and
 * adds whichever of precondition_id, is_deleted or expires_at is still absent, so a database whose
 * columns do not match its version number still ends up with all three. Errors in that second
 * check go to CrashReporter rather than being thrown, and the cursor is closed whether or not the
 * check succeeds.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.utils.CrashReporter;

public class ObjectivesTable
{
    /**
     * _id is the primary key with ON CONFLICT REPLACE, so inserting a row whose _id already exists
     * replaces the stored row instead of failing.
     */
    private static String createSql = "CREATE TABLE "
            + "objectives_table" + "("
            + "body_text" + " TEXT,"            //1
            + "color" + " TEXT,"                //2
            + "completed_at" + " DATETIME,"            //3
            + "created_at" + " DATETIME,"                //4
            + "date" + " DATE,"                        //5
            + "extra_params" + " TEXT,"                //6
            + "header_text" + " TEXT,"            //7
            + "image_url" + " TEXT,"            //8
            + "is_primary" + " INTEGER DEFAULT 1,"            //9
            + "is_synced" + " INTEGER DEFAULT 1,"            //10
            + "last_updated_at" + " DATETIME,"    //11
            + "objective_id" + " INTEGER,"    //12
            + "points" + " INTEGER,"    //13
            + "primary_action" + " TEXT,"    //14
            + "rule_id" + " INTEGER,"        //15
            + "_id" + " INTEGER PRIMARY KEY ON CONFLICT REPLACE,"
            + "bonus_text" + " TEXT,"            //17
            + "obj_order" + " INTEGER,"        //18
            + "type_id" + " INTEGER,"            //19
            + "precondition_id" + " INTEGER,"            //20
            + "is_deleted" + " INTEGER DEFAULT 0,"            //21
            + "expires_at" + " INTEGER"
            + ")";

    public static void create(SQLiteDatabase db)
    {
        db.execSQL(createSql);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

        // The case is the first version to reach: oldVersion 2 selects case 3 and adds is_deleted
        // and expires_at, while oldVersion 4 selects case 5 and adds nothing. Any oldVersion
        // outside 1 to 4 hits default and returns before the column check, and newVersion is not
        // read.
        switch (oldVersion + 1)
        {
            case 4:
                db.execSQL("ALTER TABLE objectives_table ADD COLUMN expires_at INTEGER;");
                break;
            case 5:
                break;
            case 3:
                db.execSQL("ALTER TABLE objectives_table ADD COLUMN is_deleted INTEGER DEFAULT 0;");
                db.execSQL("ALTER TABLE objectives_table ADD COLUMN expires_at INTEGER;");
                break;
            case 2:
                db.execSQL("ALTER TABLE objectives_table ADD COLUMN precondition_id INTEGER DEFAULT 0;");
                db.execSQL("ALTER TABLE objectives_table ADD COLUMN is_deleted INTEGER DEFAULT 0;");
                db.execSQL("ALTER TABLE objectives_table ADD COLUMN expires_at INTEGER;");
                break;
            default:
                return;
        }

        Cursor cursor = null;
        try
        {
            // If existing DB is given and does not have this column, we add this
            cursor = db.rawQuery("SELECT * FROM objectives_table LIMIT 0", null);
            // LIMIT 0 returns no rows but still yields the column names, and getColumnIndex gives
            // -1 for a column the table lacks.
            int index = cursor.getColumnIndex("precondition_id");
            if (index == -1)
            {
                db.execSQL("ALTER TABLE objectives_table ADD COLUMN precondition_id INTEGER DEFAULT 0;");
            }
            int apiIndex = cursor.getColumnIndex("is_deleted");
            if (apiIndex == -1)
            {
                db.execSQL("ALTER TABLE objectives_table ADD COLUMN is_deleted INTEGER DEFAULT 0;");
            }
            int expiresIndex = cursor.getColumnIndex("expires_at");
            if (expiresIndex == -1)
            {
                db.execSQL("ALTER TABLE objectives_table ADD COLUMN expires_at INTEGER;");
            }
        }
        catch (Exception e)
        {
            CrashReporter.logError(e);
        }
        finally
        {
            DbUtils.closeCursor(cursor);
        }

    }

    public static void clearTable(SQLiteDatabase db)
    {
        db.execSQL("DELETE FROM objectives_table");
    }
}
