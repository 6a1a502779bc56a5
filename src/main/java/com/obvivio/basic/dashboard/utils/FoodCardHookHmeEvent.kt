package com.obvivio.basic.dashboard.utils

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName as c

@Keep
data class FoodCardHookHmeEvent(
    @c("type") val type: String?,
    @c("segment_id") val segmentId: Int?,
    @c("hook_id") val hookId: Int?,
    @c("user_action") val userAction: String?
) : EventPayload()
