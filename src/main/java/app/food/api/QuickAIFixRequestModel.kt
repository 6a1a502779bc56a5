/*
 * Gson-mapped pair of a food id and free-text user suggestions.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class QuickAIFixRequestModel(
    @SerializedName("food_id") private val foodId: Long,
    @SerializedName("user_suggestions") private val userSuggestions: String
)
