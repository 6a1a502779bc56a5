/*
 * Analytics payload for a banner hook user action, serialized by Gson under snake_case keys. @Keep
 * keeps the fields through code shrinking. Position is a required Int; every other field may be
 * null.
 */
package com.obvivio.basic.dashboard.utils

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
data class BannerHookHmeEvent(
    @field:SerializedName("type")
    val type: String?,
    @field:SerializedName("segment_id")
    val segmentId: Int?,
    @field:SerializedName("hook_id")
    val hookId: Int?,
    @field:SerializedName("user_action")
    val userAction: String?,
    @field:SerializedName("position")
    val position: Int,
) :
    EventPayload()
