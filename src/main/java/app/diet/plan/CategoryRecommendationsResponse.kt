package app.diet.plan

import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.google.gson.annotations.SerializedName as c
import app.dietplan.model.CategoryRecommendation

/**
 * Category recommendations with the minimum foods per category and a count of further foods.
 */
class CategoryRecommendationsResponse(
    @c("id") val id: Long,
    @c("min_foods_per_category") val minFoodsPerCategory: Int,
    @c("more_food_count") val moreFoodCount: Int,
    @c("name") val name: String,
    @c("recommendations") val recommendations: List<CategoryRecommendation>,
    @c("total_categories") val totalCategories: Int,
    @c("header_info") val headerInfo: HeaderInfo?
)
