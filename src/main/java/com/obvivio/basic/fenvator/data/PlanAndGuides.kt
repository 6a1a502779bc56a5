/*
 * Wraps a nullable list of plan entries from key data, with ui_info.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class PlanAndGuides(
    @SerializedName("data")
    val data: List<PlansData>? = null,
    @SerializedName("ui_info")
    val uiInfo: UiInfo? = null,
)
