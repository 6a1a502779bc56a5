package food.model

import com.google.gson.annotations.SerializedName as c

class FoodItem2(
    @c("food_id") var foodId: Long,
    @c("food_name") var foodName: String,
    @c("brand_name") var brandName: String?,
    @c("canonical_food_name") var canonicalName: String?,
    @c("is_cachable") var isCachable: Boolean?,
    @c("calorie") var calorie: Double?,
    @c("proteins") var proteins: Double?,
    @c("carbs") var carbs: Double?,
    @c("fats") var fats: Double?,
    @c("fibre") var fibre: Double?,
    @c("food_category") val category: String?,
    @c("food_rank") var rank: Int?,
    @c("food_relevance_breakfast") val relevanceBreakfast: Double?,
    @c("food_relevance_dinner") val relevanceDinner: Double?,
    @c("food_relevance_lunch") val relevanceLunch: Double?,
    @c("food_relevance_snack") val relevanceSnack: Double?,
    @c("food_rrr_score") val rrrScore: Double?,
    @c("food_image_url") val foodImageUrl: String?,
    @c("tag_info") val tagInfo: String?,
    @c("default_measure_id") val defaultMeasureId: Long?,
)
