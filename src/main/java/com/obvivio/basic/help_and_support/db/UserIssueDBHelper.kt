/*
 * Creates and upgrades the local SQLite file that holds the user's support issues and their
 * conversation messages. The process-wide instance comes from obtain. onCreate builds both tables
 * at the current schema version, and onUpgrade applies column migrations step by step, logging
 * each failure instead of throwing. clearTables empties both tables through the same helper.
 */
package com.obvivio.basic.help_and_support.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.obvivio.base.utils.CrashReporter
import app.database.DbUtils
import app.helpsupport.prefs.FaqPreferences

class UserIssueDBHelper constructor(context: Context?) : SQLiteOpenHelper(context,
        DATABASE_NAME,
        null,
        DATABASE_VERSION) {

    companion object {

        private const val DATABASE_NAME = "user-issues.db"
        private const val DATABASE_VERSION = 4
        /**
         * Set on the first obtain call; later calls return it and ignore their context argument.
         */
        private var instance: UserIssueDBHelper? = null

        fun obtain(context: Context?): UserIssueDBHelper {
            if (instance == null) {
                instance = UserIssueDBHelper(context)
            }
            return instance as UserIssueDBHelper
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // In user_issues, id is the local row key and issue_id the server's issue number;
        // RaisedIssue reads them into rowId and id respectively, and stores rated as 0 or 1.
        val userIssuesSql = "CREATE TABLE user_issues(" +
                "id INTEGER NOT NULL PRIMARY KEY," +
                "issue_id INTEGER NOT NULL DEFAULT 0," +
                "description TEXT NOT NULL," +
                "subject TEXT NOT NULL," +
                "new_msg_count INTEGER DEFAULT 0," +
                "status TEXT," +
                "created_at TEXT," +
                "attachment TEXT DEFAULT NULL," +
                "rated INTEGER DEFAULT 0);"

        val issuesConversationSql = "CREATE TABLE issue_conversation(" +
                "_id INTEGER NOT NULL PRIMARY KEY," +
                "issue_id INTEGER DEFAULT 0," +
                "created_at TEXT," +
                "sent_time TEXT," +
                "body TEXT," +
                "freshdesk_user_id TEXT," +
                "is_from_agent INTEGER DEFAULT 0," +
                "is_synced INTEGER DEFAULT 0," +
                "attachment TEXT DEFAULT NULL);"

        db.execSQL(userIssuesSql)
        db.execSQL(issuesConversationSql)
    }

    /**
     * Steps are cumulative thresholds, not exclusive cases: upgrading from version 1 runs all
     * three steps in order, from 2 the last two, and from 3 only the last. A fresh install at
     * version 4 gets every column from onCreate and never reaches here.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (oldVersion <= 1) {
            migrateAddAttachment(db)
        }
        if (oldVersion <= 2) {
            migrateAddRated(db)
        }
        // Version 3 already has the rated column from the previous step, so this ALTER throws for
        // it and is logged, and the token reset in its own try block still runs.
        if (oldVersion <= 3) {
            migrateRatedAndResetState(db)
        }
    }

    private fun migrateAddAttachment(db: SQLiteDatabase?) {
        // Both ALTERs share one try, so if the first throws, the second is skipped and only the
        // exception is logged.
        try {
            val alterConversationTable = "ALTER TABLE issue_conversation ADD COLUMN attachment TEXT DEFAULT NULL;"
            db?.execSQL(alterConversationTable)

            val alterUserIssuesTable = "ALTER TABLE user_issues ADD COLUMN attachment TEXT DEFAULT NULL;"
            db?.execSQL(alterUserIssuesTable)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun migrateAddRated(db: SQLiteDatabase?) {
        try {
            val alterUserIssuesTable = "ALTER TABLE user_issues ADD COLUMN rated INTEGER DEFAULT 0;"
            db?.execSQL(alterUserIssuesTable)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun migrateRatedAndResetState(db: SQLiteDatabase?) {
        try {
            val alterUserIssuesTable = "ALTER TABLE user_issues ADD COLUMN rated INTEGER DEFAULT 0;"
            db?.execSQL(alterUserIssuesTable)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        try {
            // Reset the stored issue sync token
            val faqPrefs = FaqPreferences.getInstance()
            faqPrefs.setUserIssueSyncToken(0)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Deletes the rows of user_issues and then issue_conversation, each through writableDatabase.
     */
    fun clearTables() {
        DbUtils.clearTable(writableDatabase, "user_issues")
        DbUtils.clearTable(writableDatabase, "issue_conversation")
    }
}
