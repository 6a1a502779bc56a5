/*
 * Gson-mapped meal suggestion response for one date and meal type, with a limit flag and the
 * request id. Suggestions are grouped: each OptionData carries a reason and its own list of Option
 * entries. Its request_id, date and meal_type, plus an Option's optionId, match the fields of
 * SaveSuggestionPostBody.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class MealSuggestionData (
    @SerializedName("date")
    val date: String,
    @SerializedName("limit_reached")
    val limitReached: Boolean,
    @SerializedName("meal_type")
    val mealType: Int,
    @SerializedName("options")
    val options: List<OptionData>,
    @SerializedName("request_id")
    val requestId: String,
) {

    /**
     * One selectable meal: its foods reuse DietPlanData.Food, with a text summary, total calories
     * and tags.
     */
    data class Option(
        @SerializedName("idx")
        val index: Int,

        @SerializedName("option_id")
        val optionId: String,

        @SerializedName("foods")
        val foods: List<DietPlanData.Food>,

        @SerializedName("summary")
        val summary: String,

        @SerializedName("total_calories")
        val totalCalories: Float,

        @SerializedName("tags")
        val tags: List<String>,
    )

    data class OptionData (
        @SerializedName("options")
        val options: List<Option>,

        @SerializedName("reason_id")
        val reasonId: String,

        @SerializedName("reason")
        val reason: String,
    )
}
