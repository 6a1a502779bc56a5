/*
 * Creates, clears and upgrades water_log, which holds at most one row per server_id and date pair.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public class WaterLogTable 
{
	public static void create(SQLiteDatabase db) 
	{
		String sql = "CREATE TABLE water_log" + 
				"(" 
		         + "_id"             + " INTEGER NOT NULL primary key AUTOINCREMENT, " 
		         + "amount"          + " integer NOT NULL default 0, " 
		         + "server_id"       + " integer NOT NULL default -1, " 
		         + "is_synced"       + " integer NOT NULL default 0, " 
		         + "goal"            + " integer NOT NULL default 0, "
		         + "date"            + " Date NOT NULL DEFAULT CURRENT_DATE , "
		         + "UNIQUE (server_id, date)"
		         + ") ";
            
            db.execSQL(sql);
	}
	
	public static void clearTable(SQLiteDatabase db)
	{
		DbUtils.clearTable(db, "water_log");
	}

	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// For oldVersion 1 or 2, duplicates are removed before the unique index is built, since
		// the index cannot be created while two rows share a pair; of rows with _id 5 and 9 for
		// the same server_id and date, 9 is deleted. Other versions change nothing.
		switch(oldVersion+1)
		{
		    case 3:
		    case 2:
		        String deleteSql = "DELETE FROM water_log" +
		                " where _id NOT IN ( SELECT min(_id)" +
		                " FROM water_log" + 
		                " GROUP BY server_id,date )";
		        db.execSQL(deleteSql);
		        String createSql = "CREATE UNIQUE INDEX IF NOT EXISTS unique_id ON water_log"
	                    + "(server_id,date);";
		        db.execSQL(createSql);
		}
	}
}
