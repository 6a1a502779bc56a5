/*
 * Gson model pairing an optional header with an optional list of PfcfInfo entries.
 */
package com.obvivio.basic.cgm.domain.tracking.model

import com.google.gson.annotations.SerializedName

data class CgmFoodNutritionInfo(
    @SerializedName("header") val header: String? = null,
    @SerializedName("pfcf_info") val pfcfInfo: List<PfcfInfo>? = null
)
