/*
 * Request body for meal suggestions; the reasons are sent as one string under key reason, plus
 * other_reason.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class MealSuggestPostBody(
    @SerializedName("date")
    val date: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("meal_type")
    val mealType: Int,
    @SerializedName("reason")
    val reasons: String,
    @SerializedName("other_reason")
    val otherReason: String
)
