package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.google.firebase.database.Exclude as d_2
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f_2

@Keep
@e_2
class FbReportedReply : FbReportedComment() {

    @get:f_2("rdsId")
    @set:f_2("rdsId")
    var rdsId: String? = ""

    @get:f_2("parentId")
    @set:f_2("parentId")
    var parentId: String? = ""

    @field:d_2
    var replyId: String? = ""

    @d_2
    override fun equals(other: Any?): Boolean {
        // A plain FbReportedComment is never equal to a reply.
        if (other !is FbReportedReply) return false
        return super.equals(other)
                && other.parentId == parentId
                && other.rdsId == rdsId
                && other.replyId == replyId
    }

    @d_2
    override fun hashCode(): Int {
        // Builds on the parent hash so replies equal by equals() also hash alike.
        var result = super.hashCode()
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (rdsId?.hashCode() ?: 0)
        result = 31 * result + (replyId?.hashCode() ?: 0)
        return result
    }
}
