/*
 * Creates, clears and upgrades the weightlog table, which holds one row per date. The upgrade
 * steps fall through from the old version. If any step throws, the table is dropped and rebuilt
 * with the full current schema, the error is reported, and later steps are skipped.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.AppLogger;

public class WeightLogTable 
{
    
    public static void create(SQLiteDatabase db) 
    {
        String sql = "CREATE TABLE weightlog" + 
                "(" 
                + "_id INTEGER NOT NULL primary key autoincrement" 
                + ",date date NOT NULL DEFAULT CURRENT_DATE UNIQUE ON CONFLICT REPLACE" 
                + ",image_url TEXT default null" 
                + ",weight DOUBLE DEFAULT 0" 
                + ", source INTEGER DEFAULT 1" 
                + ", added_by_name TEXT DEFAULT NULL"
                + ", id INTEGER NOT NULL DEFAULT -1"
                + ", dirtybit INTEGER NOT NULL DEFAULT 1 " 
                + ")";
        
        db.execSQL(sql);
    }
    
    /**
     * Errors from either the drop or the create are ignored, and all stored rows are lost.
     */
    private static void dropAndRecreate(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS weightlog");
            create(db);
        } catch (Exception e) {
            //do nothing
        }
    }

    public static void clearTable(SQLiteDatabase db)
    {
        db.execSQL("DELETE FROM weightlog");

    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        // Cases fall through: oldVersion 1 to 5 runs all three steps, 6 runs the last two, 7 only
        // the last, and 8 or higher none; newVersion is not read.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                try {
                    AppLogger.debug("debug-weight-migration", "Migrating from 5 to 6, added weight image_url");
                    String sql = "ALTER TABLE weightlog" + 
                            " ADD COLUMN " + 
                            "image_url TEXT default null;";
                    db.execSQL(sql);
                } catch (Exception e) {
                    dropAndRecreate(db);
                    CrashReporter.logException(e);
                    // Returning here skips later steps, which the rebuilt table no longer needs
                    // because create already defines every column.
                    return;
                }
            case 6:
                try {
                	AppLogger.debug("debug-weight-migration", "Migrating from 6 to 7, added weight source");
                    String sourceSql = "ALTER TABLE weightlog" + 
                            " ADD COLUMN " + 
                            "source INTEGER default 1;";
                    db.execSQL(sourceSql);
                } catch (Exception e) {
                    dropAndRecreate(db);
                    CrashReporter.logException(e);
                    return;
                }
            case 7:
                try {
                    AppLogger.debug("debug-weight-migration", "Migrating from 7 to 8, added added_by_name and id");
                    String addedBySql = "ALTER TABLE weightlog" + 
                            " ADD COLUMN " + 
                            "added_by_name TEXT DEFAULT NULL;";
                    db.execSQL(addedBySql);
                    String idSql = "ALTER TABLE weightlog" +
                            " ADD COLUMN " + 
                            "id INTEGER NOT NULL DEFAULT -1;";
                    db.execSQL(idSql);
                } catch (Exception e) {
                    dropAndRecreate(db);
                    CrashReporter.logException(e);
                    return;
                }
            default:
        }
    }
}
