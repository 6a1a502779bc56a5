package com.obvivio.basic.feeds.models

import android.annotation.SuppressLint
import android.database.Cursor
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

@Keep
class FeedObject(
    @c("url")
    var url: String?,

    @c("image_url")
    var imageUrl: String?,

    @c("video_url")
    var videoUrl: String?,

    @c("heading")
    var heading: String?,

    @c("summary")
    var summary: String?,

    @c("type")
    var type: String?,

    @c("is_sponsored")
    var isSponsored: Boolean
) {

    /**
     * Maps the content_* columns onto the JSON-shaped fields: content_header becomes heading and
     * content_url becomes url.
     */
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
