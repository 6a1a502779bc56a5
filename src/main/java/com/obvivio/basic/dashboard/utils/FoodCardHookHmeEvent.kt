/*
 * Analytics event payload with four nullable fields that Gson writes under snake_case keys; @Keep
 * stops code shrinking from removing or renaming them.
 */
package com.obvivio.basic.dashboard.utils

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
data class FoodCardHookHmeEvent(
    @SerializedName("type") val type: String?,
    @SerializedName("segment_id") val segmentId: Int?,
    @SerializedName("hook_id") val hookId: Int?,
    @SerializedName("user_action") val userAction: String?
) : EventPayload()
