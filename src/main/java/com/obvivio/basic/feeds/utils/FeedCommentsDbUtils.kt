/*
 * Static helpers that read and write the comments and feeds tables through the app singleton's
 * ContentResolver. Comment rows are matched by feed_id and content_id, except updateLikes, which
 * matches by content_id alone. Exceptions are logged rather than thrown, so callers get null, 0 or
 * an unchanged table on failure. createCommentsLoader builds a raw SQL self-join that pairs each
 * comment with its featured reply row, and insertOverviewToDb writes overview and featured-reply
 * columns into the feed's row from a block handed to TaskRunner.
 */
package com.obvivio.basic.feeds.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils

import androidx.loader.content.CursorLoader

import com.obvivio.basic.database.CursorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feeds.db.FeedsDatabaseProvider
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FbFeedOverview
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.utils.ObvivioUtils

import viewutils.TaskRunner

import com.obvivio.basic.database.CursorUtils as CloseUtils

import queries.StatusModels

import uri.UriUtils

/**
 * Common Methods written for FeedComments db operations
 */
object FeedCommentsDbUtils {

    /**
     * get the comment from the comments db table
     */
    fun getComment(feedId: String, commentId: String): FeedComment? {
        // Declared outside the try so the finally block can close it on every path, including the
        // early return with a result.
        var cursor: Cursor? = null
        try {
            val selections: Array<out String?>? = arrayOf(feedId, commentId)
            cursor = ObvivioApp.getInstance().contentResolver.query(FeedsDatabaseProvider.uris.commentsUri(), null,
                    "feed_id =? AND content_id =?", selections, null)
            // Only the first row is read; if several rows share this feed_id and content_id, the
            // rest are ignored.
            if (CursorUtils.isValid(cursor) && cursor != null) {
                cursor.moveToFirst()
                return FeedComment(cursor)
            }
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(e)
        } finally {
            CloseUtils.close(cursor)
        }
        // Reached when no row matches or the query throws.
        return null
    }

    /**
     * delete the comment from the comments db table
     */
    fun deleteComment(feedId: String, commentId: String?) {
        try {
            val selections: Array<out String?>? = arrayOf(feedId, commentId)
            // The number of deleted rows is ignored, so a missing comment is not reported.
            ObvivioApp.getInstance().contentResolver.delete(FeedsDatabaseProvider.uris.commentsUri(),
                    "feed_id =? AND content_id =?", selections)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * insert the comment into the comments db table
     */
    fun insertComment(feedComment: FeedComment) {
        try {
            ObvivioApp.getInstance().contentResolver.insert(FeedsDatabaseProvider.uris.commentsUri(),
                    feedComment.getContentValuesForCommentTable())
        } catch (e: java.lang.Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * update the liked field for Comments/Features Replies in db
     */
    fun updateLiked(feedId: String, commentId: String, liked: Boolean) {
        try {
            val values = ContentValues()
            val selections: Array<out String?>? = arrayOf(feedId, commentId)
            values.put("liked", liked)
            ObvivioApp.getInstance().contentResolver.update(FeedsDatabaseProvider.uris.commentsUri(), values,
                    "feed_id =? AND content_id =?", selections)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * increase or decrease likes count in db table
     */
    fun updateLikes(commentId: String, liked: Boolean): Int {
        // Reads the current count, adjusts it by one and writes it back in a separate update. For
        // example, likes 3 with liked true becomes 4; likes 0 with liked false becomes -1 and is
        // clamped to 0. It returns 0 when no row matches or the failure happens before the count
        // is read.
        val contentResolver = ObvivioApp.getInstance().contentResolver
        var cursor: Cursor? = null
        var likes = 0
        try {
            val projection = arrayOf("likes")
            val selections: Array<String?>? = arrayOf(commentId)
            cursor = contentResolver.query(FeedsDatabaseProvider.uris.commentsUri(), projection,
                    "content_id =?", selections, null)
            if (CursorUtils.isValid(cursor) && cursor != null) {
                cursor.moveToFirst()
                // The projection holds only likes, so column 0 is that count.
                likes = cursor.getInt(0)
                likes = if (liked) {
                    ++likes

                } else {
                    --likes
                }

                if (likes < 0) {
                    likes = 0
                }

                val values = ContentValues()
                values.put("likes", likes)

                // Uses the same content_id selection as the read, so every row with that
                // content_id receives the new count.
                contentResolver.update(FeedsDatabaseProvider.uris.commentsUri(), values,
                        "content_id =?", selections)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        } finally {
            CloseUtils.close(cursor)
        }
        return likes
    }

    /**
     * create Cursor Loader for comments and feature replies
     */
    fun createCommentsLoader(context: Context, feedId: String, commentId: String?): CursorLoader {
        // Builds a self-join of comment_reply: P is the comment and C is the row whose content_id
        // equals P.featured_reply. The LEFT OUTER JOIN keeps comments that have no featured reply,
        // leaving C's columns null. IS, unlike =, treats two NULLs as equal in SQLite. Only
        // content_type 0 rows are selected, oldest posted_at first.
        var selectQuery = ""
        val postedAt = "posted_at"
        val tableParent = "P"
        val tableChild = "C"

        val sp = StatusModels

        // columns selected from the joined featured reply row
        val repliedUserName = sp.getSelectColumns(tableChild)

        // Query for replies
        if (!ObvivioUtils.isEmpty(commentId)) {
            // With a commentId, the query selects the P row whose content_id equals commentId
            // within the feed. Both ids pass through sqlEscapeString, which quotes them and
            // doubles any single quote, because they are spliced into the SQL text rather than
            // bound.
            selectQuery += "select " + tableParent + ".*" + "," + repliedUserName + " FROM comment_reply AS " + tableParent +
                    " " + " LEFT OUTER JOIN comment_reply AS " + tableChild + " ON " +
                    " " + tableParent + ".featured_reply " + "IS" + " " + tableChild + ".content_id" +
                    " where " + tableParent + ".feed_id " + "=" + " " + DatabaseUtils.sqlEscapeString(feedId) + " " + "AND"
            selectQuery += " " + tableParent + ".content_id" + "= " + DatabaseUtils.sqlEscapeString(commentId) + " " + "AND" +
                    " " + tableParent + ".content_type" + " = 0" + " ORDER BY " + tableParent +
                    "." + postedAt + " ASC"
            // The whole statement travels as the selection, so projection, arguments and sort
            // order are null; the statement already contains them.
            return CursorLoader(context, UriUtils.buildUri(FeedsDatabaseProvider.uris.commentsUri(), true), null, selectQuery, null, null)
        } else {
            // Query for Comments
            selectQuery += "select " + tableParent + ".*" + "," + " " + repliedUserName +
                    " FROM comment_reply AS " + tableParent + " " + "LEFT OUTER JOIN comment_reply AS " + tableChild +
                    " ON" + "  " + tableParent + ".featured_reply " + "IS" + " " + tableChild + ".content_id " +
                    "where" + " " + tableParent + ".feed_id " + "=" + " " + DatabaseUtils.sqlEscapeString(feedId) + " " + "AND" + " " +
                    tableParent + ".content_type" + " = 0" + " ORDER BY " + tableParent + "." + postedAt + " ASC"
            return CursorLoader(context, UriUtils.buildUri(FeedsDatabaseProvider.uris.commentsUri(), true), null, selectQuery, null, null)
        }
    }

    /**
     * Insert overview comment related info in feeds db table
     */
    fun insertOverviewToDb(feedId: String, fbFeedOverview: FbFeedOverview?, feedComment: FbFeedComment?) {
        try {
            // The catch around this call covers only handing the block to TaskRunner, not the
            // statements inside the block.
            TaskRunner.execute({
                val values = ContentValues()

                if (fbFeedOverview != null) {
                    // Overview values go in first; if any keys overlap with the comment's values
                    // added next, putAll replaces them with the comment's.
                    values.putAll(fbFeedOverview.contentValues)
                }

                // A missing, deleted or reported featured reply writes the columns of an empty
                // FeedComment instead, clearing any earlier featured reply stored in the feed row.
                if (feedComment == null || feedComment.deleted || feedComment.reported) {
                    // add default feature reply if not exists in client's local db
                    values.putAll(FeedComment().getContentValuesForFeedsTable())
                } else {
                    values.putAll(feedComment.getContentValuesForFeedsTable())
                }

                val selection = arrayOf(feedId)
                ObvivioApp.getInstance().contentResolver.update(FeedsDatabaseProvider.uris.feedsUri(),
                        values, "post_id =?", selection)
            })
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

}
