/*
 * Models the JSON body of a meal-log response as classes that Gson fills by key. The top-level
 * object holds a list of logged images, each image holds its foods, and each food can carry
 * suggestion lists and component items with optional swaps. A separate branch, pending images
 * data, describes images still awaiting processing, with a header card and footer actions. Each
 * property takes its JSON key from its SerializedName annotation, so a Kotlin name can change
 * freely but the annotation string must match the payload exactly.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

/**
 * Every property here has a default and the class has a no-argument constructor, so a key absent
 * from the JSON leaves null for the objects and false for the two flags.
 */
class MealLogResponse {

    /**
     * The key is "data" while the property is images, since each entry describes one logged image
     * with its foods.
     */
    @SerializedName("data")
    var images: List<Data>? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("show_rating_popup")
    var showRatingPopup: Boolean = false
    @SerializedName("bottom_banner")
    var bottomBanner: BottomBanner? = null
    @SerializedName("post_review_deeplink")
    var postReviewDeeplink: String? = null

    @SerializedName("pending_images_data")
    var pendingImagesData: PendingImagesData? = null

    @SerializedName("cta_title")
    var ctaTitle: String? = null

    @SerializedName("is_insight_v2_enabled")
    var insightV2Enabled: Boolean = false

    /**
     * Gson builds data classes that lack a no-argument constructor through reflection rather than
     * through the constructor, so a missing key leaves null or zero in a property even when its
     * Kotlin type is non-null.
     */
    data class Data(
        @SerializedName("foods") val foods: List<Food>,
        @SerializedName("image_id") val imageId: Long,
        @SerializedName("image_timestamp") val imageTimestamp: Long,
        @SerializedName("image_source") val imageSource: Int,
        @SerializedName("image_url") val imageUrl: String,
        @SerializedName("meal_type") val mealTypeChar: String,
        @SerializedName("show_expanded_card") val showExpandedCard: Boolean?,
        @SerializedName("score_info") val scoreInfo: ScoreInfo?,
        @SerializedName("is_custom_food") val isCustomFood: Boolean?,
        @SerializedName("ai_fix_food_example") val aiFixFoodExample: String?
    )

    /**
     * The "log_id" key fills serverLogId, which is separate from foodId and foodNameId.
     */
    data class Food(
        @SerializedName("calories") val calories: Double,
        @SerializedName("food_id") val foodId: Long,
        @SerializedName("food_name_id") val foodNameId: Long,
        @SerializedName("carbs") val carbs: Double,
        @SerializedName("fats") val fats: Double,
        @SerializedName("fibre") val fibre: Double,
        @SerializedName("protein") val protein: Double,
        @SerializedName("log_id") val serverLogId: Long,
        @SerializedName("measure_name") val measureName: String,
        @SerializedName("name") val name: String,
        @SerializedName("quantity") val quantity: Double,
        @SerializedName("suggested_foods") val suggestedFoods: List<SuggestedFood>?,
        @SerializedName("food_items") val foodItems: List<FoodItem>?,
        @SerializedName("suggested_foods_v2") val suggestedFoodsV2: List<SuggestedFoodV2>?
    )

    data class SuggestedFood(
        @SerializedName("food_id") val foodId: Long,
        @SerializedName("food_name_id") val foodNameId: Long,
        @SerializedName("food_name") val foodName: String,
        @SerializedName("measure_name") val measureName: String,
        @SerializedName("quantity") val quantity: Double
    )

    /**
     * Unlike SuggestedFood, this variant carries a numeric measure_id in place of measure_name,
     * and it maps the food_id and food_name_id keys onto foodItemId and foodItemNameId.
     */
    data class SuggestedFoodV2(
        @SerializedName("food_id") val foodItemId: Long,
        @SerializedName("food_name_id") val foodItemNameId: Long,
        @SerializedName("food_name") val foodName: String,
        @SerializedName("measure_id") val measureId: Long,
        @SerializedName("quantity") val quantity: Double
    )

    /**
     * The "name" and "food_name" keys fill two separate properties, and name is private, so code
     * outside this class can read only foodName.
     */
    data class FoodItem(
        @SerializedName(value = "food_id") val foodId: Long,
        @SerializedName(value = "food_name") val foodName: String,
        @SerializedName(value = "food_name_id") val foodNameId: Long,
        @SerializedName(value = "measure_id") val measureId: Long,
        @SerializedName(value = "measure_name") val measureName: String,
        @SerializedName(value = "name") private val name: String,
        @SerializedName(value = "quantity") val quantity: Double,
        @SerializedName(value = "calories") val calories: Double,
        @SerializedName(value = "swap_food") val swapFood: SwapFood?
    )

    /**
     * Reached only through a FoodItem's swap_food key, which is nullable, so an item without a
     * swap simply has no SwapFood.
     */
    data class SwapFood(
        @SerializedName(value = "is_swapped") val isSwapped: Boolean,
        @SerializedName(value = "food_item_id") val foodItemId: Long,
        @SerializedName(value = "food_item_name_id") val foodItemNameId: Long,
        @SerializedName(value = "quantity") val quantity: Double,
        @SerializedName(value = "measure_id") val measureId: Long,
        @SerializedName(value = "food_name") val foodName: String
    )

    data class ScoreInfo(
        @SerializedName("cta") val cta: String?,
        @SerializedName("icon_url") val iconUrl: String?,
        @SerializedName("message") val message: String?
    )

    data class PendingImagesData(
        @SerializedName("footer") val footer: Footer?,
        @SerializedName("header_card") val headerCard: HeaderCard?,
        @SerializedName("image_cards") val unprocessedImages: List<UnprocessedImage>?
    )

    data class HeaderCard(
        @SerializedName("icon_url") val iconUrl: String,
        @SerializedName("text") val text: String,
        @SerializedName("title") val title: String
    )

    data class UnprocessedImage(
        @SerializedName("image_id") val imageId: Long,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("text") val text: String,
        @SerializedName("title") val title: String
    )

    data class Footer(
        @SerializedName("primary_cta") val primaryCta: PrimaryCta,
        @SerializedName("secondary_cta") val secondaryCta: SecondaryCta?
    )

    data class PrimaryCta(
        @SerializedName("deeplink") private val deeplink: String,
        @SerializedName("title") val title: String
    )

    data class SecondaryCta(
        @SerializedName("deeplink") private val deeplink: String,
        @SerializedName("title") val title: String
    )
}
