package snap.gallery

import com.google.gson.annotations.SerializedName as c

data class Snap(
    @c("image_id") val imageId: Long?,
    @c("tracked_image_url") val trackedImageUrl: String?,
    @c("tracked_thumb_image_url") val trackedThumbImageUrl: String?,
    @c("log_date") val logDate: String?,
    @c("food_logs") val foodLogs: List<FoodLog>?,
    @c("is_reviewed") val isReviewed: Boolean
) {
    /**
     * Every nutrient value and its unit are separate nullable fields, so a value can arrive
     * without its unit; sugar is read as a String, unlike the other Float amounts.
     */
    data class FoodLog(
        @c("food_name") val foodName: String?,
        @c("quantity") val quantity: Float?,
        @c("measure_name") val measureName: String?,
        @c("energy") val energy: Float?,
        @c("energy_unit") val energyUnit: String?,
        @c("fats") val fats: Float?,
        @c("fats_unit") val fatsUnit: String?,
        @c("protein") val protein: Float?,
        @c("protein_unit") val proteinUnit: String?,
        @c("carbs") val carbs: Float?,
        @c("carbs_unit") val carbsUnit: String?,
        @c("fibre") val fibre: Float?,
        @c("fibre_unit") val fibreUnit: String?,
        @c("sugar") val sugar: String?,
        @c("source") val source: String?,
        @c("meal_type") val mealType: String?,
        @c("meal_subtype") val mealSubtype: String?
    )
}
