/*
 * Analytics event payload whose JSON keys come from @SerializedName; @Keep stops code shrinking
 * from renaming or removing it.
 */
package com.obvivio.onboarding_growth_flow

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
data class ObCoachReminderRequest(
    @SerializedName("target_segment")
    val targetUser: String?,
    @SerializedName("pool_type")
    val poolType: String?,
    @SerializedName("final_expert_ids")
    val expertIds: List<Int>?
): EventPayload()
