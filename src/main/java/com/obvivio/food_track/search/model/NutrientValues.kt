package com.obvivio.food_track.search.model

import com.google.gson.annotations.SerializedName

/** Nutrients of one unit of a measure; a missing value is null. */
data class NutrientValues(
    @SerializedName("calories") val calories: Double? = null,
    @SerializedName("fat") val fat: Double? = null,
    @SerializedName("carbs") val carbs: Double? = null,
    @SerializedName("protein") val protein: Double? = null,
    @SerializedName("fibre") val fibre: Double? = null,
)
