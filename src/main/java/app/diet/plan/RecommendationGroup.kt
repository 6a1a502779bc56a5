package app.diet.plan

import app.insights.card.RecommendedFood
import com.google.gson.annotations.SerializedName as c

/**
 * Group of recommended foods with its id, name and category total.
 */
class RecommendationGroup(
    @c("id") val id: Long,
    @c("name") val name: String,
    @c("recommendations") val recommendations: List<RecommendedFood>,
    @c("total_categories") val totalCategories: Int
)
