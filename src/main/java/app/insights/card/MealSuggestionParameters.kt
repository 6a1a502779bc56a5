/*
 * A decoded meal suggestion card: a header, a list of FoodInfo items, insight info and an optional
 * call to action. Here insightsInfo is non-nullable.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName
import com.obvivio.food_track.model.FoodInfo

data class MealSuggestionParameters(
    @SerializedName("cta_text")
    val ctaText: String?,
    @SerializedName("cta_url")
    val ctaUrl: String?,
    @SerializedName("food_info_list")
    val foodInfoList: List<FoodInfo>,
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo,
    @SerializedName("meal_header_text")
    val headerText: String
)
