/*
 * Wraps a nullable list of pro feature entries from key data, with ui_info.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class MoreProFeatures(
    @SerializedName("data")
    val proFeaturesDataList: List<ProFeaturesData>? = null,
    @SerializedName("ui_info")
    val uiInfo: UiInfo? = null,
)
