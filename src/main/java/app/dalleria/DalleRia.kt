/*
 * Gson models for a JSON response that holds an optional sync token and a list of meal entries,
 * each with filter tags, display text, an image URL and nutrition values. Gson fills fields by
 * reflection, so a non-null Kotlin property can still be null when its key is absent.
 */
package app.dalleria

import com.google.gson.annotations.SerializedName

data class DalleRia(
    @SerializedName("sync_token")
    val syncToken: Int?,
    @SerializedName("data")
    val data: List<DalleRiaData>,
) {
    /**
     * Only filterTypes, time, location and mealTag are declared nullable; display_time and
     * display_location map to the shorter names time and location.
     */
    data class DalleRiaData(
        @SerializedName("id")
        val id: Int,
        @SerializedName("filter_types")
        val filterTypes: List<FilterType>?,
        @SerializedName("meal_name")
        val mealName: String,
        @SerializedName("calories")
        val calories: Double,
        @SerializedName("display_time")
        val time: String?,
        @SerializedName("display_location")
        val location: String?,
        @SerializedName("meal_tag")
        val mealTag: String?,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("nutritional_info")
        val nutritionalInfo: NutritionalInfo,
        @SerializedName("cta_text")
        val ctaText: String,
    ) {
        data class FilterType(
            @SerializedName("id")
            val id: Int,
            @SerializedName("name")
            val name: String,
        )

        /**
         * Nutrient values stay strings, unlike the numeric calories, so callers must parse them
         * before doing arithmetic.
         */
        data class NutritionalInfo(
            @SerializedName("protein")
            val protein: String,
            @SerializedName("fat")
            val fat: String,
            @SerializedName("carbs")
            val carbs: String,
            @SerializedName("fibre")
            val fibre: String,
        )
    }
}
