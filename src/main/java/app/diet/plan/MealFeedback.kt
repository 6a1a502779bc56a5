/*
 * A Gson payload of feedback on one meal: votes, date, disliked food ids and free text, each under
 * a snake_case key.
 */
package app.diet.plan

import com.google.gson.annotations.SerializedName

class MealFeedback(
        @field:SerializedName("meal_id") private var mealId: Long,
        @field:SerializedName("meal_type") private var mealTypeInt: Int,
        @field:SerializedName("votes") private var votes: List<Int>,
        @field:SerializedName("meal_date") private var mealDate: String?,
        @field:SerializedName("food_ids_not_liked") private val foodIdsNotLiked: MutableList<Int>? = null,
        @field:SerializedName("other_feedback") private var otherFeedback: String? = null) {
    /**
     * Equality and hashCode use only mealId, so two feedbacks for the same meal match in sets and
     * maps even when their votes or text differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MealFeedback)
            return false
        return other.mealId == mealId
    }

    override fun hashCode(): Int {
        return mealId.hashCode()
    }

}
