/*
 * Has the same shape as FoodIdsPayload: food ids serialized under food_ids.
 */
package app.dietplan.model

import com.google.gson.annotations.SerializedName

class FoodIdsRequest constructor(
    @SerializedName("food_ids") private val foodIds: List<Long>
)
