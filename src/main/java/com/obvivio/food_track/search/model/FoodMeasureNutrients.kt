package com.obvivio.food_track.search.model

import com.google.gson.annotations.SerializedName

/** One measure of a food (its name as the measure picker shows it) and the nutrients of one unit. */
data class FoodMeasureNutrients(
    @SerializedName("measure_name") val measureName: String = "",
    @SerializedName("nutrients") val nutrients: NutrientValues? = null,
)
