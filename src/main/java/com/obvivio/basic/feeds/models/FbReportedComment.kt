/*
 * Firebase model of a report's state: a status string, the feedId, handled and ignored flags, and
 * a reportedCount. commentId carries no PropertyName and is set by the caller. equals and hashCode
 * use only commentId and feedId, so two reports of the same comment in the same feed compare equal
 * whatever their status, flags or counts.
 */
package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
open class FbReportedComment {

    @get:PropertyName("status")
    @set:PropertyName("status")
    var status: String? = ""

    @get:PropertyName("feedId")
    @set:PropertyName("feedId")
    var feedId: String? = ""

    @get:PropertyName("handled")
    @set:PropertyName("handled")
    var handled = false

    @get:PropertyName("ignored")
    @set:PropertyName("ignored")
    var ignored = false

    @get:PropertyName("reportedCount")
    @set:PropertyName("reportedCount")
    var reportedCount = 0

    @field:Exclude
    var commentId = ""

    @Exclude
    override fun equals(other: Any?): Boolean {
        other as FbReportedComment
        return commentId == other.commentId
                && feedId == other.feedId
    }

    @Exclude
    override fun hashCode(): Int {
        // orEmpty makes a null feedId hash the same as an empty one, consistent with equals
        // treating both fields as plain values.
        return feedId.orEmpty().hashCode() * 31 + commentId.hashCode()
    }
}
