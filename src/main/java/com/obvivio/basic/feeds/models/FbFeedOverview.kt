package com.obvivio.basic.feeds.models

import android.content.ContentValues
import androidx.annotation.Keep
import com.google.firebase.database.Exclude as d_2
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f

@e_2
@Keep
class FbFeedOverview {

    @get:f("comments")
    @set:f("comments")
    var comments: Int = 0

    @get:f("shares")
    @set:f("shares")
    var shares: Int = 0

    @get:f("featureComment")
    @set:f("featureComment")
    var featureComment: String? = ""

    @get:d_2
    val contentValues: ContentValues
        get() {
            val values = ContentValues()
            values.put("comments", comments)
            values.put("shares", shares)
            values.put("feature_comment_id", featureComment)
            return values
        }

}
