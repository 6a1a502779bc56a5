package com.obvivio.food_track.search.model

import com.google.gson.annotations.SerializedName

/**
 * A food's measures with their nutrients, as the food picker's measure-nutrients call answers it,
 * and the lock/info block shown over the micronutrients.
 */
data class FoodSearchResponse(
    @SerializedName("measures") val measures: List<FoodMeasureNutrients> = emptyList(),
    @SerializedName("info") val info: FoodSearchInfo? = null,
)
