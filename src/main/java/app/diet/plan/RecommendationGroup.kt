/*
 * Gson model of a named recommendation group with its id, recommended foods and total category
 * count.
 */
package app.diet.plan

import app.insights.card.RecommendedFood
import com.google.gson.annotations.SerializedName

class RecommendationGroup(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("recommendations") val recommendations: List<RecommendedFood>,
    @SerializedName("total_categories") val totalCategories: Int
)
