/*
 * Gson-mapped response for one named recommendation set: its id, minimum foods per category, extra
 * food count, total category count, the recommended items and optional header info.
 */
package app.diet.plan

import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.google.gson.annotations.SerializedName
import app.dietplan.model.CategoryRecommendation

class CategoryRecommendationsResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("min_foods_per_category") val minFoodsPerCategory: Int,
    @SerializedName("more_food_count") val moreFoodCount: Int,
    @SerializedName("name") val name: String,
    @SerializedName("recommendations") val recommendations: List<CategoryRecommendation>,
    @SerializedName("total_categories") val totalCategories: Int,
    @SerializedName("header_info") val headerInfo: HeaderInfo?
)
