/*
 * Holds the content of one feed post: link, image, video, heading, summary, type and sponsored
 * flag. It comes either from JSON through Gson or from a content_feeds cursor row.
 */
package com.obvivio.basic.feeds.models

import android.annotation.SuppressLint
import android.database.Cursor
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedObject(
    @SerializedName("url")
    var url: String?,

    @SerializedName("image_url")
    var imageUrl: String?,

    @SerializedName("video_url")
    var videoUrl: String?,

    @SerializedName("heading")
    var heading: String?,

    @SerializedName("summary")
    var summary: String?,

    @SerializedName("type")
    var type: String?,

    @SerializedName("is_sponsored")
    var isSponsored: Boolean
) {

    @SuppressLint("Range")
    constructor(cursor: Cursor) : this(
        cursor.getString(cursor.getColumnIndex("content_url")),
        cursor.getString(cursor.getColumnIndex("image_url")),
        cursor.getString(cursor.getColumnIndex("video_url")),
        cursor.getString(cursor.getColumnIndex("content_header")),
        cursor.getString(cursor.getColumnIndex("content_summary")),
        cursor.getString(cursor.getColumnIndex("content_type")),
        cursor.getInt(cursor.getColumnIndex("is_sponsored")) == 1
    )
}
