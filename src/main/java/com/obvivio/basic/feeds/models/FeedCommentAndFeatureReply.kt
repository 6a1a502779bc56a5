/*
 * Models a feed comment together with its featured reply, so one joined row or parcel yields both.
 * The cursor constructor lets FeedComment read the comment's own columns, then fills the reply
 * from the same row's columns ending in _featured, including a User for the reply's author.
 * Parcelling writes the superclass fields first and the reply after them, and reading follows that
 * same order.
 */
package com.obvivio.basic.feeds.models

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

class FeedCommentAndFeatureReply : FeedComment {

    /**
     * Starts as an empty FeedComment before either constructor body runs; loadFromCursor fills
     * this same object in place rather than building a new one.
     */
    var featureReplyComment = FeedComment()

    /**
     * Reads only the current row, so the cursor must already be positioned on one. getColumnIndex
     * returns -1 for a column the cursor lacks. Null strings become empty strings, so the reply's
     * text fields never hold null.
     */
    private fun loadFromCursor(cursor: Cursor): FeedComment {
        val feedIdFeaturedIndex = cursor.getColumnIndex("feed_id_featured")
        val likedFeaturedIndex = cursor.getColumnIndex("liked_featured")
        val contentIdFeaturedIndex = cursor.getColumnIndex("content_id_featured")
        val contentTypeFeaturedIndex = cursor.getColumnIndex("content_type_featured")

        featureReplyComment.setFeedId(cursor.getString(feedIdFeaturedIndex) ?: "")
        // Only the stored value 1 counts as liked; 0 or any other number gives false, and deleted
        // and reported below follow the same rule.
        featureReplyComment.liked = cursor.getInt(likedFeaturedIndex) == 1
        featureReplyComment.setContentId(cursor.getString(contentIdFeaturedIndex) ?: "")
        featureReplyComment.contentType = cursor.getInt(contentTypeFeaturedIndex)

        val featuredUser = User()
        val userIdIndex = cursor.getColumnIndex("user_id_featured")
        val userNameIndex = cursor.getColumnIndex("user_name_featured")
        val profilePicUrlIndex = cursor.getColumnIndex("user_dp_url_featured")
        featuredUser.userId = cursor.getInt(userIdIndex)
        featuredUser.name = cursor.getString(userNameIndex) ?: ""
        featuredUser.profilePicUrl = cursor.getString(profilePicUrlIndex) ?: ""

        featureReplyComment.userInfo = featuredUser

        val messageIndex = cursor.getColumnIndex("content_featured")
        val likesIndex = cursor.getColumnIndex("likes_featured")
        val postedAtIndex = cursor.getColumnIndex("posted_at_featured")
        val isDeletedIndex = cursor.getColumnIndex("is_deleted_featured")
        val isReportedIndex = cursor.getColumnIndex("is_reported_featured")
        val repliesIndex = cursor.getColumnIndex("replies_featured")
        val featuredReplyIndex = cursor.getColumnIndex("featured_reply_featured")
        val parentIdIndex = cursor.getColumnIndex("parent_id_featured")
        val updatedAtIndex = cursor.getColumnIndex("updated_at_featured")

        featureReplyComment.message = cursor.getString(messageIndex) ?: ""
        featureReplyComment.postedAt = cursor.getString(postedAtIndex) ?: ""
        featureReplyComment.likes = cursor.getInt(likesIndex)
        featureReplyComment.deleted = cursor.getInt(isDeletedIndex) == 1
        featureReplyComment.reported = cursor.getInt(isReportedIndex) == 1
        featureReplyComment.replies = cursor.getInt(repliesIndex)
        featureReplyComment.featuredReply = cursor.getString(featuredReplyIndex) ?: ""
        featureReplyComment.parentId = cursor.getString(parentIdIndex) ?: ""
        featureReplyComment.updatedAt = cursor.getLong(updatedAtIndex)

        return featureReplyComment
    }

    /**
     * super(cursor) reads the comment's own columns first. Any exception while reading the reply
     * is printed and swallowed, so the object is still built; because loadFromCursor edits
     * featureReplyComment in place, fields set before the failure keep their values and the rest
     * keep their defaults.
     */
    constructor(cursor: Cursor) : super(cursor) {
        try {
            featureReplyComment = loadFromCursor(cursor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Superclass fields go first to match the read order in the Parcel constructor; changing
        // the order on one side only would misalign every field.
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(featureReplyComment, flags)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // A null reply in the parcel becomes a fresh FeedComment, so featureReplyComment is never
        // null after unparcelling.
        featureReplyComment = parcel.readParcelable<FeedComment>(FeedComment::class.java.classLoader) ?: FeedComment()
    }

    /**
     * Android locates this creator by the name CREATOR when rebuilding instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<FeedCommentAndFeatureReply> {
        override fun createFromParcel(parcel: Parcel): FeedCommentAndFeatureReply {
            return FeedCommentAndFeatureReply(parcel)
        }

        override fun newArray(size: Int): Array<FeedCommentAndFeatureReply?> {
            return arrayOfNulls(size)
        }
    }
}
