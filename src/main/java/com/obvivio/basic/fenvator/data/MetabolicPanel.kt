/*
 * Pairs metabolic data with its ui_info block; each is null when absent.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class MetabolicPanel(
    @SerializedName("data")
    val data: MetabolicData? = null,
    @SerializedName("ui_info")
    val uiInfo: UiInfo? = null,
)
