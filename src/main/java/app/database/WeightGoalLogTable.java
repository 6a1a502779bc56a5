/*
 * Creates and clears the weightgoallog table, and its upgrade makes no change for any versions.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public class WeightGoalLogTable 
{
    
    public static void create(SQLiteDatabase db) 
    {
        // id is NOT NULL with no default, so each insert must supply it, while dirtybit defaults
        // to 1 and is_active, popup_shown and both weights default to 0.
        String sql = "CREATE TABLE weightgoallog" + 
                "(" 
                + "_id INTEGER NOT NULL primary key autoincrement" 
                + ", id INTEGER NOT NULL"
                + ", start_date date" 
                + ", end_date date" 
                + ", start_weight DOUBLE DEFAULT 0" 
                + ", target_weight DOUBLE DEFAULT 0" 
                + ", is_active INTEGER DEFAULT 0"  
                + ", deactivate_time date DEFAULT null" 
                + ", popup_shown INTEGER DEFAULT 0" 
                + ", dirtybit INTEGER NOT NULL DEFAULT 1 " 
                + ")";
        
        db.execSQL(sql);
    }
    
    public static void clearTable(SQLiteDatabase db)
    {
        db.execSQL("DELETE FROM weightgoallog");

    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        
    }
}
