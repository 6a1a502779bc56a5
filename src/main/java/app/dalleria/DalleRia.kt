package app.dalleria

/**
 * syncToken is nullable, so callers must handle its absence; data may be empty.
 */
data class DalleRia(
    @ed.c("sync_token")
    val syncToken: Int?,
    @ed.c("data")
    val data: List<DalleRiaData>,
) {
    /**
     * Filter types, time, location and tag are nullable; every other field is declared non-null.
     */
    data class DalleRiaData(
        @ed.c("id")
        val id: Int,
        @ed.c("filter_types")
        val filterTypes: List<FilterType>?,
        @ed.c("meal_name")
        val mealName: String,
        @ed.c("calories")
        val calories: Double,
        @ed.c("display_time")
        val time: String?,
        @ed.c("display_location")
        val location: String?,
        @ed.c("meal_tag")
        val mealTag: String?,
        @ed.c("image_url")
        val imageUrl: String,
        @ed.c("nutritional_info")
        val nutritionalInfo: NutritionalInfo,
        @ed.c("cta_text")
        val ctaText: String,
    ) {
        data class FilterType(
            @ed.c("id")
            val id: Int,
            @ed.c("name")
            val name: String,
        )

        /**
         * Nutrient amounts are strings, not numbers, so any unit or formatting stays with the
         * value.
         */
        data class NutritionalInfo(
            @ed.c("protein")
            val protein: String,
            @ed.c("fat")
            val fat: String,
            @ed.c("carbs")
            val carbs: String,
            @ed.c("fibre")
            val fibre: String,
        )
    }
}
