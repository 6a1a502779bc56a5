/*
 * Gson-mapped model of one snap: its image id, tracked image and thumbnail URLs, log date, review
 * flag and the food logs attached to it.
 */
package snap.gallery

import com.google.gson.annotations.SerializedName

/**
 * Every field except isReviewed is nullable, so a missing JSON key leaves it null.
 * LorviRoResponse.completeSnaps keeps only snaps whose imageId and logDate are both non-null.
 */
data class Snap(
    @SerializedName("image_id") val imageId: Long?,
    @SerializedName("tracked_image_url") val trackedImageUrl: String?,
    @SerializedName("tracked_thumb_image_url") val trackedThumbImageUrl: String?,
    @SerializedName("log_date") val logDate: String?,
    @SerializedName("food_logs") val foodLogs: List<FoodLog>?,
    @SerializedName("is_reviewed") val isReviewed: Boolean
) {
    /**
     * One food entry in a snap. Its nutrient amounts are Floats, each paired with a unit string,
     * while sugar is a String with no unit field. Meal type and subtype are plain strings.
     */
    data class FoodLog(
        @SerializedName("food_name") val foodName: String?,
        @SerializedName("quantity") val quantity: Float?,
        @SerializedName("measure_name") val measureName: String?,
        @SerializedName("energy") val energy: Float?,
        @SerializedName("energy_unit") val energyUnit: String?,
        @SerializedName("fats") val fats: Float?,
        @SerializedName("fats_unit") val fatsUnit: String?,
        @SerializedName("protein") val protein: Float?,
        @SerializedName("protein_unit") val proteinUnit: String?,
        @SerializedName("carbs") val carbs: Float?,
        @SerializedName("carbs_unit") val carbsUnit: String?,
        @SerializedName("fibre") val fibre: Float?,
        @SerializedName("fibre_unit") val fibreUnit: String?,
        @SerializedName("sugar") val sugar: String?,
        @SerializedName("source") val source: String?,
        @SerializedName("meal_type") val mealType: String?,
        @SerializedName("meal_subtype") val mealSubtype: String?
    )
}
