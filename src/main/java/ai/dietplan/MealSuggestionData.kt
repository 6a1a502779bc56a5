package ai.dietplan

import com.google.gson.annotations.SerializedName as c

data class MealSuggestionData (
    @c("date")
    val date: String,
    @c("limit_reached")
    val limitReached: Boolean,
    @c("meal_type")
    val mealType: Int,
    @c("options")
    val options: List<OptionData>,
    @c("request_id")
    val requestId: String,
) {

    /**
     * The option whose optionId is sent back as selectedOptionId when a suggestion is saved.
     */
    data class Option(
        @c("idx")
        val index: Int,

        @c("option_id")
        val optionId: String,

        @c("foods")
        val foods: List<DietPlanData.Food>,

        @c("summary")
        val summary: String,

        @c("total_calories")
        val totalCalories: Float,

        @c("tags")
        val tags: List<String>,
    )

    data class OptionData (
        @c("options")
        val options: List<Option>,

        @c("reason_id")
        val reasonId: String,

        @c("reason")
        val reason: String,
    )
}
