package com.obvivio.basic.dashboard.utils

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName as c

/**
 * Field names come from the annotation strings, so renaming properties keeps the payload keys
 * unchanged.
 */
@Keep
data class BannerHookHmeEvent(
    @field:c("type")
    val type: String?,
    @field:c("segment_id")
    val segmentId: Int?,
    @field:c("hook_id")
    val hookId: Int?,
    @field:c("user_action")
    val userAction: String?,
    @field:c("position")
    val position: Int,
) :
    EventPayload()
