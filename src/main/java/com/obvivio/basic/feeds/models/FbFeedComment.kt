/*
 * Comment model that converts between three forms: Firebase nodes through the PropertyName
 * accessors, SQLite rows through ContentValues and the Cursor constructor, and Android Parcels
 * through writeToParcel, the Parcel constructor and CREATOR. The comment-table builder and the
 * Cursor constructor use the same column names, so a row written by one reads back through the
 * other. The feeds-table builder writes only the author and message, under different column names.
 * Subclasses extend both the column set and the parcel layout by appending after these fields.
 */
package com.obvivio.basic.feeds.models

import android.content.ContentValues
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
open class FbFeedComment : Parcelable {

    /**
     * Defaults to an empty string; Firebase replaces it only when the node has a message key.
     */
    @get:PropertyName("message")
    @set:PropertyName("message")
    var message: String? = ""

    @get:PropertyName("userInfo")
    @set:PropertyName("userInfo")
    var userInfo: User? = null

    @get:PropertyName("postedAt")
    @set:PropertyName("postedAt")
    var postedAt: String? = null

    @get:PropertyName("likes")
    @set:PropertyName("likes")
    var likes = 0

    @get:PropertyName("deleted")
    @set:PropertyName("deleted")
    var deleted = false

    @get:PropertyName("reported")
    @set:PropertyName("reported")
    var reported = false

    @get:PropertyName("replies")
    @set:PropertyName("replies")
    var replies = 0

    //featured reply for this comment.
    @get:PropertyName("featuredReply")
    @set:PropertyName("featuredReply")
    var featuredReply: String? = null

    @get:PropertyName("parentId")
    @set:PropertyName("parentId")
    var parentId: String? = null

    /**
     * Firebase needs this no-argument constructor to create an instance before it calls the
     * setters.
     */
    constructor() {
    }

    @Exclude
    override fun describeContents(): Int {
        return 0
    }

    @Exclude
    open fun getContentValuesForCommentTable(): ContentValues {
        val cv = ContentValues()
        userInfo?.let {
            cv.put("user_id", it.userId)
            cv.put("user_name", userInfo?.name)
            cv.put("user_dp_url", userInfo?.profilePicUrl)
        }
        cv.put("content", message)
        cv.put("posted_at", postedAt)
        cv.put("likes", likes)
        cv.put("is_deleted", deleted)
        cv.put("is_reported", reported)
        cv.put("replies", replies)
        cv.put("featured_reply", featuredReply)
        cv.put("parent_id", parentId)
        return cv
    }

    @Exclude
    fun getContentValuesForFeedsTable(): ContentValues {
        val cv = ContentValues()
        userInfo?.let {
            cv.put("comment_user_id", it.userId)
            cv.put("comment_user_name", it.name)
            cv.put("comment_user_pic", it.profilePicUrl)
        }
        cv.put("featured_comment", message)
        return cv
    }

    @Exclude
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(userInfo, flags)
        parcel.writeString(message)
        parcel.writeString(postedAt)
        parcel.writeInt(likes)
        parcel.writeByte((if (deleted) 1 else 0).toByte())
        parcel.writeByte((if (reported) 1 else 0).toByte())
        parcel.writeInt(replies)
        parcel.writeString(featuredReply)
        parcel.writeString(parentId)
    }

    /**
     * Reads in the order writeToParcel wrote. Any mismatch shifts every read that follows.
     */
    constructor(parcel: Parcel){
        userInfo = parcel.readParcelable(User::class.java.classLoader)
        message = parcel.readString()
        postedAt = parcel.readString()
        likes = parcel.readInt()
        deleted = parcel.readByte().toInt() != 0
        reported = parcel.readByte().toInt() != 0
        replies = parcel.readInt()
        featuredReply = parcel.readString()
        parentId = parcel.readString()
    }

    /**
     * The cursor must already sit on a row, and its projection must include all eleven columns
     * looked up here.
     */
    constructor(cursor: Cursor) {
        val cIndexUserId = cursor.getColumnIndex("user_id")
        val cIndexUserName = cursor.getColumnIndex("user_name")
        val cIndexUserDpUrl = cursor.getColumnIndex("user_dp_url")
        val cIndexContent = cursor.getColumnIndex("content")
        val cIndexPostedAt = cursor.getColumnIndex("posted_at")
        val cIndexLikes = cursor.getColumnIndex("likes")
        val cIndexIsDeleted = cursor.getColumnIndex("is_deleted")
        val cIndexIsReported = cursor.getColumnIndex("is_reported")
        val cIndexReplies = cursor.getColumnIndex("replies")
        val cIndexFeaturedReplies = cursor.getColumnIndex("featured_reply")
        val cIndexParentId = cursor.getColumnIndex("parent_id")

        // A User is always built here, so userInfo is non-null after this constructor even when
        // the author columns hold nulls.
        val userInfo = User()
        userInfo.userId = cursor.getInt(cIndexUserId)
        userInfo.name = cursor.getString(cIndexUserName)
        userInfo.profilePicUrl = cursor.getString(cIndexUserDpUrl)

        this.userInfo = userInfo
        this.message = cursor.getString(cIndexContent)
        this.postedAt = cursor.getString(cIndexPostedAt)
        this.likes = cursor.getInt(cIndexLikes)
        // Any stored value other than 1 reads as false.
        this.deleted = cursor.getInt(cIndexIsDeleted) == 1
        this.reported = cursor.getInt(cIndexIsReported) == 1
        this.replies = cursor.getInt(cIndexReplies)
        this.featuredReply = cursor.getString(cIndexFeaturedReplies)
        this.parentId = cursor.getString(cIndexParentId)
    }

    /**
     * Android requires a static CREATOR for Parcelable types; naming the companion object CREATOR
     * provides that static field.
     */
    companion object CREATOR : Parcelable.Creator<FbFeedComment> {
        override fun createFromParcel(parcel: Parcel): FbFeedComment {
            return FbFeedComment(parcel)
        }

        override fun newArray(size: Int): Array<FbFeedComment?> {
            return arrayOfNulls(size)
        }
    }
}
