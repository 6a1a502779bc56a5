/*
 * Request body for posting a reply to an issue, serialized by Gson as reply and sent_time.
 */
package com.obvivio.basic.help_and_support.models.raised_resolved_issue

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils

@StabilityInferred(parameters = 0)
class IssueConversationPostData {

    @SerializedName("reply")
    private var reply: String? = null

    /**
     * The time is taken when the object is constructed, not when it is serialized, so a delayed
     * send still carries the creation time.
     */
    @SerializedName("sent_time")
    private var sentTime: String? = BaseCalendarUtils.getIsoFormatNowString()
}
