/*
 * Creates and empties the leaderboard table, which stores one row per username with its display
 * name, rank, points and an avatar image that has a fixed default.
 */
package com.obvivio.basic.dbresources;

import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.AppLogger;

public class LeaderBoardTable {
	public static final String tag = "LeaderBoardTable";

	public static void create(SQLiteDatabase db) {
		AppLogger.debug(tag,  "onCreate called");
		// UNIQUE on username makes a second insert of the same name fail rather than add another
		// row.
		String sqlString ="CREATE TABLE " + "leaderboard" + "(" +
				"_id INTEGER NOT NULL primary key," +
				"display_name VARCHAR(20) , " +
				"username TEXT NOT NULL UNIQUE, " +
				"rank INTEGER DEFAULT 0, " +
				"points INTEGER DEFAULT 0," +
				"avatar_image TEXT NOT NULL DEFAULT 'https://images.example/static/img/members/default-avatar.jpg' " +
				");";
		db.execSQL(sqlString);
	}

	public static void clear(SQLiteDatabase database)
	{
		HMeDBUtils.clearTable(database, "leaderboard");
	}
}
