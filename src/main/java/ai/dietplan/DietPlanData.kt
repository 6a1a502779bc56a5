/*
 * Models a generated diet plan: a request id, a start date, and a map from date string to that
 * day's meals, plus optional suggestion strings per meal slot. Each day has up to five meal slots
 * with a day calorie total. Each slot lists foods with macros, measure and quantity, plus an
 * optional tip. Gson fills every field from snake_case keys, and the two methods at the end look
 * up the day whose key equals startDate.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class DietPlanData(
    @SerializedName("custom_config_meal_cards")
    val promptCards: PromptCards?,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("dietplan")
    val dietPlan: Map<String, Meal>?
) {

    /**
     * One day of the plan. Any slot can be null, and totalCalories is taken as sent rather than
     * summed from the slots.
     */
    data class Meal(
        @SerializedName("breakfast")
        val breakfast: MealData?,
        @SerializedName("morning_snacks")
        val morningSnacks: MealData?,
        @SerializedName("lunch")
        val lunch: MealData?,
        @SerializedName("evening_snacks")
        val eveningSnacks: MealData?,
        @SerializedName("dinner")
        val dinner: MealData?,
        @SerializedName("total_calories")
        val totalCalories: Float?
    )

    /**
     * A single meal slot. Its macro totals arrive from JSON and are not computed from foods here.
     * liked and tags are optional per-slot values.
     */
    data class MealData(
        @SerializedName("foods")
        val foods: List<Food>?,
        @SerializedName("summary")
        val summary: String?,
        @SerializedName("tip")
        val tip: Tip?,
        @SerializedName("total_calories")
        val totalCalories: Float?,
        @SerializedName("total_carbs")
        val totalCarbs: Float?,
        @SerializedName("total_fat")
        val totalFat: Float?,
        @SerializedName("total_fibre")
        val totalFibre: Float?,
        @SerializedName("total_protein")
        val totalProtein: Float?,
        @SerializedName("liked")
        val liked: Boolean?,
        @SerializedName("tags")
        val tags: List<String>?
    )

    data class Food(
        @SerializedName("calories")
        val calories: Float?,
        @SerializedName("carbs_in_gms")
        val carbsInGms: Float?,
        @SerializedName("fat_in_gms")
        val fatInGms: Float?,
        @SerializedName("fibre_in_gms")
        val fibreInGms: Float?,
        @SerializedName("protein_in_gms")
        val proteinInGms: Float?,
        @SerializedName("food_id")
        val foodId: Long?,
        @SerializedName("food_image_url")
        val foodImageUrl: String?,
        @SerializedName("food_name")
        val foodName: String?,
        @SerializedName("measure_name")
        val measureName: String?,
        @SerializedName("measure_id")
        val measureId: Long?,
        @SerializedName("quantity")
        val quantity: String?,
        @SerializedName("assumes")
        val info: String?
    )

    data class Tip(
        @SerializedName("text")
        val text: String?,
        @SerializedName("liked")
        val liked: Boolean?
    )

    /**
     * Suggestion strings grouped by the same slots as Meal, plus a general list. They are read
     * from the parent's custom_config_meal_cards key.
     */
    data class PromptCards(
        @SerializedName("breakfast")
        val breakfast: List<String>?,
        @SerializedName("morning_snacks")
        val morningSnacks: List<String>?,
        @SerializedName("lunch")
        val lunch: List<String>?,
        @SerializedName("evening_snacks")
        val eveningSnacks: List<String>?,
        @SerializedName("dinner")
        val dinner: List<String>?,
        @SerializedName("general")
        val general: List<String>?
    )

    // The diet plan map is keyed by date; this looks up the entry for startDate
    fun getMealForStartDate(): Meal? {
        // A JSON null stored under the startDate key also yields null here.
        return dietPlan?.get(startDate)
    }

    /**
     * True only when startDate maps to a non-null day.
     */
    fun hasMealForStartDate(): Boolean {
        return getMealForStartDate() != null
    }
}
