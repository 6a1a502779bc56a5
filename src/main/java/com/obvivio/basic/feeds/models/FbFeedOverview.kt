package com.obvivio.basic.feeds.models

import android.content.ContentValues
import androidx.annotation.Keep
import pb.d_2
import pb.e_2
import pb.f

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
