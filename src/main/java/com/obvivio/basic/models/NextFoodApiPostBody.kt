/*
 * Request body sending a meal type and the ids of foods already tracked.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class NextFoodApiPostBody(
    @field:SerializedName("meal_type") val mealType: String, @field:SerializedName("tracked_food_ids") val trackedFoodIds: List<Long>
)
