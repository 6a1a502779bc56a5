/*
 * Analytics event payload sending an expert id and a slot count under their @SerializedName keys,
 * kept intact by @Keep.
 */
package com.obvivio.onboarding_growth_flow

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
data class ObCoachSelectRequest(
    @SerializedName("expert_id")
    val expertId: String?,
    @SerializedName("no_of_available_slots")
    val slotsCount:Int?
): EventPayload()
