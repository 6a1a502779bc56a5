/*
 * Opens and migrates the SQLite database that stores feed posts (content_feeds), feed sources
 * (feed_sources) and comments with replies (comment_reply), at schema version 7. A fresh install
 * gets the whole current schema in onCreate. An older install runs, in order, every upgrade step
 * at or above its old version. Each step catches and logs its own errors, so the upgrade still
 * finishes when a statement fails. Callers share one helper through getInstance.
 */
package com.obvivio.basic.feeds.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.database.DbUtils
import com.obvivio.base.utils.CrashReporter

/**
 * The constructor is private, so helpers are made only through getInstance.
 */
class FeedsDatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "feeds.db"
        private const val DATABASE_VERSION = 7
        /**
         * Holds the first helper built; later calls reuse it.
         */
        private var instance: FeedsDatabaseHelper? = null

        /**
         * Builds the helper with the first caller's context and returns that same helper to every
         * later caller, whatever context they pass.
         */
        fun getInstance(context: Context): FeedsDatabaseHelper {
            var helper = instance
            if (helper == null) {
                helper = FeedsDatabaseHelper(context)
                instance = helper
            }
            return helper
        }
    }

    /**
     * Runs only when no database file exists yet, so it must create the full version-7 schema
     * itself; a column added here without a matching onUpgrade step would be missing on upgraded
     * installs.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Because post_id is UNIQUE ON CONFLICT REPLACE, inserting a post that is already stored
        // deletes the old row and inserts a new one, which gets a new _id.
        val CREATE_TABLE_QUERY_FEEDS = ("CREATE TABLE content_feeds(" +
                "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "post_id TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, " +
                "content_feed_id INTEGER, " +
                "header TEXT, header_icon TEXT, header_icon_type TEXT, header_description TEXT, source_feed_count INTEGER, source_id INTEGER, " +
                "image_url TEXT, video_url TEXT, " +
                "content_url TEXT, content_header TEXT, content_type TEXT, content_summary TEXT, " +
                "feed_type TEXT, posted_at TEXT, likes INTEGER DEFAULT 0, liked INTEGER DEFAULT 0, " +
                "is_sponsored INTEGER DEFAULT 0, is_ad INTEGER DEFAULT 0, expiry_time TEXT, " +
                "priority INTEGER DEFAULT -1, cta_text TEXT, cta_bg_color TEXT, cta_text_color TEXT, cta_action_link TEXT, " +
                "comments INTEGER DEFAULT 0, shares INTEGER DEFAULT 0, feature_comment_id TEXT, featured_comment TEXT, " +
                "comment_user_name TEXT, comment_user_pic TEXT, comment_user_id INTEGER DEFAULT -1, feed_metadata TEXT, is_deleted INTEGER DEFAULT 0" +
                ");")
        db.execSQL(CREATE_TABLE_QUERY_FEEDS)
        // The same statement as in addFeedSourcesTable; a second row with an existing source_id
        // replaces the first.
        db.execSQL("CREATE TABLE feed_sources (source_id INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, name TEXT ,description TEXT, icon_type TEXT, icon_url TEXT, feed_count TEXT, extras TEXT)");
        // CREATE_TABLE_COMMENT_REPLY is an instance property set during construction, so it
        // already holds its text when onCreate runs, even though it is declared further down.
        db.execSQL(CREATE_TABLE_COMMENT_REPLY)
    }

    /**
     * The comments and replies of the feeds (content_type 0 a comment, else a reply), one row per
     * feed and content id: a comment synced again replaces its row. The columns are the ones
     * FeedComment writes and reads.
     */
    private val CREATE_TABLE_COMMENT_REPLY = "CREATE TABLE comment_reply (" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "feed_id TEXT NOT NULL, content_id TEXT NOT NULL, content_type INTEGER DEFAULT 0, " +
            "user_id INTEGER, user_name TEXT, user_dp_url TEXT, content TEXT, posted_at TEXT, " +
            "likes INTEGER DEFAULT 0, liked INTEGER DEFAULT 0, is_deleted INTEGER DEFAULT 0, is_reported INTEGER DEFAULT 0, " +
            "replies INTEGER DEFAULT 0, featured_reply TEXT, parent_id TEXT, updated_at INTEGER DEFAULT 0, " +
            "UNIQUE (feed_id, content_id) ON CONFLICT REPLACE)"

    /**
     * The checks are separate ifs, not else-ifs, so every step from the old version up runs in
     * order; for example, oldVersion 3 runs addMetadataColumns, migrateNoOp, addFeedSourcesTable
     * and then addCommentReplyTable.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion <= 1) {
            addSponsorColumns(db)
        }
        if (oldVersion <= 2) {
            addCommentColumns(db)
        }
        if (oldVersion <= 3) {
            addMetadataColumns(db)
        }
        if (oldVersion <= 4) {
            migrateNoOp(db)
        }
        if (oldVersion <= 5) {
            addFeedSourcesTable(db);
        }
        if (oldVersion <= 6) {
            addCommentReplyTable(db)
        }
    }

    /**
     * All the ALTERs share one try, so if one fails (for example, a column that already exists)
     * the ALTERs after it are skipped and only the error is logged; the same holds for
     * addCommentColumns and addMetadataColumns.
     */
    private fun addSponsorColumns(db: SQLiteDatabase) {
        try {
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN is_sponsored INTEGER DEFAULT 0;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN expiry_time TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN priority INTEGER DEFAULT 0;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN cta_text TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN cta_bg_color TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN cta_text_color TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN cta_action_link TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN is_ad INTEGER DEFAULT 0;")
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Adds the count and featured-comment columns that FeedOverview reads and that
     * FbFeedOverview.contentValues writes.
     */
    private fun addCommentColumns(db: SQLiteDatabase) {
        try {
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN comments INTEGER DEFAULT 0;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN shares INTEGER DEFAULT 0;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN feature_comment_id TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN featured_comment TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN comment_user_name TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN comment_user_pic TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN comment_user_id INTEGER DEFAULT -1;")
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Adds feed_metadata and the is_deleted flag.
     */
    private fun addMetadataColumns(db: SQLiteDatabase) {
        try {
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN feed_metadata TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN is_deleted INTEGER DEFAULT 0;")
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The step for versions up to 4 changes no schema.
     */
    private fun migrateNoOp(db: SQLiteDatabase) {
        // No-Op
    }

    /**
     * Uses three separate try blocks, so a failed clear, create or ALTER does not stop the later
     * ones.
     */
    private fun addFeedSourcesTable(db: SQLiteDatabase) {
        try {
            // Clears the cached feed rows on the database being upgraded; feed_sources is created
            // below, so it has no rows yet. Any failure is logged and the upgrade carries on.
            DbUtils.clearTable(
                db,
                "content_feeds"
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)

        }

        try {
            db.execSQL("CREATE TABLE feed_sources (source_id INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, name TEXT ,description TEXT, icon_type TEXT, icon_url TEXT, feed_count TEXT, extras TEXT)")
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        try {
            // These are the header columns that Actor's cursor constructor reads from a
            // content_feeds row.
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN content_feed_id INTEGER;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN header_description TEXT;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN source_feed_count INTEGER;")
            db.execSQL("ALTER TABLE content_feeds ADD COLUMN source_id INTEGER;")
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Creates comment_reply on installs from before version 7, with the same statement onCreate
     * uses.
     */
    private fun addCommentReplyTable(db: SQLiteDatabase) {
        try {
            db.execSQL(CREATE_TABLE_COMMENT_REPLY)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Empties content_feeds and then feed_sources; comment_reply is left untouched. Calling
     * writableDatabase opens the database, which can run onCreate or onUpgrade first.
     */
    fun clearFeedTables() {
        DbUtils.clearTable(
            writableDatabase,
            "content_feeds"
        )
        DbUtils.clearTable(
            writableDatabase,
            "feed_sources"
        )
    }

}
