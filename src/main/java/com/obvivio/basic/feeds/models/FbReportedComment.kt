package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.google.firebase.database.Exclude as d_2
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f_2

@Keep
@e_2
open class FbReportedComment {

    @get:f_2("status")
    @set:f_2("status")
    var status: String? = ""

    @get:f_2("feedId")
    @set:f_2("feedId")
    var feedId: String? = ""

    @get:f_2("handled")
    @set:f_2("handled")
    var handled = false

    @get:f_2("ignored")
    @set:f_2("ignored")
    var ignored = false

    @get:f_2("reportedCount")
    @set:f_2("reportedCount")
    var reportedCount = 0

    @field:d_2
    var commentId = ""

    @d_2
    override fun equals(other: Any?): Boolean {
        // Throws ClassCastException for a non-FbReportedComment argument and NullPointerException
        // for null, rather than returning false.
        other as FbReportedComment
        // Identity is the feed and comment ids only; status, counts and flags are ignored.
        return commentId == other.commentId
                && feedId == other.feedId
    }

    @d_2
    override fun hashCode(): Int {
        // A null feedId hashes like an empty one, so an empty and a null feedId collide but still
        // compare unequal.
        return feedId.orEmpty().hashCode() * 31 + commentId.hashCode()
    }
}
