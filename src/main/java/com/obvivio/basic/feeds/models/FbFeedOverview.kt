/*
 * Maps a feed's comment count, share count and featured comment id from the Firebase Realtime
 * Database, ignoring keys it does not know. contentValues turns them into content_feeds column
 * values to update a stored row; @Exclude keeps that property out of Firebase reads and writes.
 */
package com.obvivio.basic.feeds.models

import android.content.ContentValues
import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
class FbFeedOverview {

    @get:PropertyName("comments")
    @set:PropertyName("comments")
    var comments: Int = 0

    @get:PropertyName("shares")
    @set:PropertyName("shares")
    var shares: Int = 0

    @get:PropertyName("featureComment")
    @set:PropertyName("featureComment")
    var featureComment: String? = ""

    @get:Exclude
    val contentValues: ContentValues
        get() {
            val values = ContentValues()
            values.put("comments", comments)
            values.put("shares", shares)
            // The featured comment id goes into feature_comment_id, not featured_comment.
            values.put("feature_comment_id", featureComment)
            return values
        }

}
