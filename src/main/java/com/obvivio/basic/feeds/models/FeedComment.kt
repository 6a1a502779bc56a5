/*
 * Local form of a comment. It adds feedId, contentId, contentType, liked and updatedAt to
 * FbFeedComment, all behind Exclude-marked accessors. It extends the parent's comment-table
 * columns and parcel layout by appending its own fields. updateFrom refreshes the server-side
 * fields from a newly read FbFeedComment and keeps the local ones.
 */
package com.obvivio.basic.feeds.models

import android.content.ContentValues
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

@Keep
@IgnoreExtraProperties
open class FeedComment : FbFeedComment {
    private var feedId: String? = ""

    private var contentId: String? = ""

    @get:Exclude
    @set:Exclude
    var contentType: Int = 0

    @get:Exclude
    @get:JvmName("isLiked")
    @set:Exclude
    var liked = false

    constructor() : super() {
    }

    @Exclude
    fun getFeedId(): String? {
        return feedId
    }

    /**
     * The setter takes a non-null String even though the field is nullable; null reaches the field
     * only through the Parcel or Cursor constructors.
     */
    @Exclude
    fun setFeedId(feedId: String) {
        this.feedId = feedId
    }

    @Exclude
    fun getContentId(): String? {
        return contentId
    }

    @Exclude
    fun setContentId(contentId: String) {
        this.contentId = contentId
    }

    @Exclude
    override fun describeContents(): Int {
        return 0
    }

    @Exclude
    override fun getContentValuesForCommentTable(): ContentValues {
        val cv = super.getContentValuesForCommentTable()
        cv.put("feed_id", feedId)
        cv.put("content_id", contentId)
        cv.put("content_type", contentType)
        cv.put("liked", liked)
        cv.put("updated_at", System.currentTimeMillis())
        return cv
    }

    @Exclude
    fun updateFrom(fbFeedComment: FbFeedComment) {
        this.userInfo = fbFeedComment.userInfo
        this.message = fbFeedComment.message
        this.postedAt = fbFeedComment.postedAt
        this.likes = fbFeedComment.likes
        this.deleted = fbFeedComment.deleted
        this.reported = fbFeedComment.reported
        this.replies = fbFeedComment.replies
        this.featuredReply = fbFeedComment.featuredReply
        this.parentId = fbFeedComment.parentId
    }

    @Exclude
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parent fields must come first, because the Parcel constructor calls super(parcel) before
        // it reads these five fields in this same order.
        super.writeToParcel(parcel, flags)
        parcel.writeString(feedId)
        parcel.writeByte((if (liked) 1 else 0).toByte())
        parcel.writeString(contentId)
        parcel.writeInt(contentType)
        parcel.writeLong(updatedAt)
    }

    constructor(parcel: Parcel) : super(parcel) {
        feedId = parcel.readString()
        liked = parcel.readByte().toInt() != 0
        contentId = parcel.readString()
        contentType = parcel.readInt()
        updatedAt = parcel.readLong()
    }

    /**
     * Property initializers run before any secondary constructor body, so this 0 never overwrites
     * the value the Parcel constructor reads.
     */
    @get:Exclude
    @set:Exclude
    var updatedAt: Long = 0

    /**
     * updated_at is not read here, so updatedAt stays 0 for comments loaded from a cursor.
     */
    constructor(cursor: Cursor) : super(cursor) {
        val cIndexFeedId = cursor.getColumnIndex("feed_id")
        val cIndexLiked = cursor.getColumnIndex("liked")
        val cIndexContentId = cursor.getColumnIndex("content_id")
        val cIndexContentType = cursor.getColumnIndex("content_type")

        this.feedId = cursor.getString(cIndexFeedId)
        this.liked = cursor.getInt(cIndexLiked) == 1
        this.contentId = cursor.getString(cIndexContentId)
        this.contentType = cursor.getInt(cIndexContentType)
    }

    /**
     * Having its own CREATOR means unparceling a FeedComment reads the extended layout instead of
     * stopping after parentId.
     */
    companion object CREATOR : Parcelable.Creator<FeedComment> {
        override fun createFromParcel(parcel: Parcel): FeedComment {
            return FeedComment(parcel)
        }

        override fun newArray(size: Int): Array<FeedComment?> {
            return arrayOfNulls(size)
        }
    }
}
