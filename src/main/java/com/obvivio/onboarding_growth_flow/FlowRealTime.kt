/*
 * Gson model for source_id and experts_list; sourceId is -1 when built through the Kotlin
 * constructor without one.
 */
package com.obvivio.onboarding_growth_flow

import com.google.gson.annotations.SerializedName

data class FlowRealTime(

    @field:SerializedName("source_id")
    val sourceId: Int = -1,

    @field:SerializedName("experts_list")
    val expertsList: List<Expert?>? = null
)
