/*
 * Reads a content_feeds row's comment and share counts and its featured comment with that
 * comment's author; the cursor must be on a row and contain all seven columns.
 */
package com.obvivio.basic.feeds.models

import android.database.Cursor

class FeedOverview(cursor: Cursor) {
    var comments: Int = 0
    var shares: Int = 0
    var commentId: String? = ""
    var commentMessage: String? = ""
    var userId: Int = -1
    var userPic: String? = ""
    var userName: String? = ""

    /**
     * Every field is overwritten here from the cursor, so the property defaults only matter before
     * init runs; for example, userId takes the stored comment_user_id, whose table default is -1.
     */
    init {
        comments = cursor.getInt(cursor.getColumnIndex("comments"))
        shares = cursor.getInt(cursor.getColumnIndex("shares"))
        commentId = cursor.getString(cursor.getColumnIndex("feature_comment_id"))
        commentMessage = cursor.getString(cursor.getColumnIndex("featured_comment"))
        userId = cursor.getInt(cursor.getColumnIndex("comment_user_id"))
        userPic = cursor.getString(cursor.getColumnIndex("comment_user_pic"))
        userName = cursor.getString(cursor.getColumnIndex("comment_user_name"))
    }
}
