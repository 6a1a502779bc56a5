/*
 * Gson model of a metabolic range: optional bounds plus an optional list of MetabolicRangeItem,
 * all null by default.
 */
package com.obvivio.cgm.data.model

import com.google.gson.annotations.SerializedName

data class MetabolicRange(
    @SerializedName("min")
    val min: Int? = null,
    @SerializedName("max")
    val max: Int? = null,
    @SerializedName("ranges")
    val ranges: List<MetabolicRangeItem>? = null
)
