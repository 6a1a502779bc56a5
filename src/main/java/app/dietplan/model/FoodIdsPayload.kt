/*
 * Wraps a list of food ids, which Gson serializes under the food_ids key.
 */
package app.dietplan.model

import com.google.gson.annotations.SerializedName

class FoodIdsPayload(@SerializedName("food_ids") private val foodIds: List<Long>)
