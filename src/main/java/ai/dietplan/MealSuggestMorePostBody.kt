/*
 * Request body asking for more meal suggestions; the reason id is sent under JSON key
 * meal_reason_id.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class MealSuggestMorePostBody(
    @SerializedName("date")
    val date: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("meal_type")
    val mealType: Int,
    @SerializedName("meal_reason_id")
    val reasonId: String
)
