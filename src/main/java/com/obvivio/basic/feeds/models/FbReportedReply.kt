/*
 * Report entry for a reply. It adds rdsId, parentId and replyId to FbReportedComment. Two entries
 * are equal only when both are FbReportedReply, the inherited commentId and feedId match, and all
 * three added fields match. hashCode folds the same three fields into the inherited hash with the
 * factor 31, so equal entries hash alike.
 */
package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class FbReportedReply : FbReportedComment() {

    @get:PropertyName("rdsId")
    @set:PropertyName("rdsId")
    var rdsId: String? = ""

    @get:PropertyName("parentId")
    @set:PropertyName("parentId")
    var parentId: String? = ""

    @field:Exclude
    var replyId: String? = ""

    @Exclude
    override fun equals(other: Any?): Boolean {
        // A plain FbReportedComment is never equal to a reply.
        if (other !is FbReportedReply) return false
        return super.equals(other)
                && other.parentId == parentId
                && other.rdsId == rdsId
                && other.replyId == replyId
    }

    @Exclude
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (rdsId?.hashCode() ?: 0)
        result = 31 * result + (replyId?.hashCode() ?: 0)
        return result
    }
}
