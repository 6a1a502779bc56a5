/*
 * Creates and empties the challenges table; its upgrade hook makes no schema change for any
 * version pair.
 */
package com.obvivio.basic.dbresources;

import android.database.sqlite.SQLiteDatabase;

public class ChallengeTable {

	public static void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
	}

	public static void clearChallenges(SQLiteDatabase db) {
		// Removes every row but keeps the table and its schema.
		db.execSQL("DELETE FROM challenges");
	}

	public static void createTable(SQLiteDatabase db) {
		// ON CONFLICT REPLACE on _id means inserting a row whose _id already exists replaces the
		// old row instead of failing.
		db.execSQL("CREATE TABLE challenges(" +
				"_id INTEGER PRIMARY KEY ON CONFLICT REPLACE," +
				"name TEXT," +
				"display_name TEXT," +
				"start_date DATE," +
				"end_date DATE," +
				"is_team_challenge INTEGER DEFAULT 0," +
				"logo TEXT," +
				"logo_type TEXT," +
				"activity_types TEXT," +
				"time_windows TEXT," +
				"default_activity_type TEXT," +
				"default_time_window TEXT" +
				")");
	}
}
