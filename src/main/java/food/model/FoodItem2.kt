/*
 * Describes one food as parsed from JSON through each SerializedName key, carrying nutrient
 * totals, a rank, per-meal relevance scores, a score, an image link, tag text and a default
 * measure id.
 */
package food.model

import com.google.gson.annotations.SerializedName

/**
 * Only foodId and foodName are non-null, so any other key missing from the JSON reads as null. The
 * val fields cannot be reassigned after construction, while the var fields can.
 */
class FoodItem2(
    @SerializedName("food_id") var foodId: Long,
    @SerializedName("food_name") var foodName: String,
    @SerializedName("brand_name") var brandName: String?,
    @SerializedName("canonical_food_name") var canonicalName: String?,
    @SerializedName("is_cachable") var isCachable: Boolean?,
    @SerializedName("calorie") var calorie: Double?,
    @SerializedName("proteins") var proteins: Double?,
    @SerializedName("carbs") var carbs: Double?,
    @SerializedName("fats") var fats: Double?,
    @SerializedName("fibre") var fibre: Double?,
    @SerializedName("food_category") val category: String?,
    @SerializedName("food_rank") var rank: Int?,
    @SerializedName("food_relevance_breakfast") val relevanceBreakfast: Double?,
    @SerializedName("food_relevance_dinner") val relevanceDinner: Double?,
    @SerializedName("food_relevance_lunch") val relevanceLunch: Double?,
    @SerializedName("food_relevance_snack") val relevanceSnack: Double?,
    @SerializedName("food_rrr_score") val rrrScore: Double?,
    @SerializedName("food_image_url") val foodImageUrl: String?,
    @SerializedName("tag_info") val tagInfo: String?,
    @SerializedName("default_measure_id") val defaultMeasureId: Long?,
)
