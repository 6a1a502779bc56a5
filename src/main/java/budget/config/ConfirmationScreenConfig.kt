/*
 * Maps four optional JSON message strings for the confirmation screen, one each for a raised or
 * lowered weight goal and workout budget.
 */
package budget.config

import com.google.gson.annotations.SerializedName

data class ConfirmationScreenConfig(
    @SerializedName("weight_goal_decrement_message")
    val weightGoalDecrementMessage: String?,
    @SerializedName("weight_goal_increment_message")
    val weightGoalIncrementMessage: String?,
    @SerializedName("workout_budget_decrement_message")
    val workoutBudgetDecrementMessage: String?,
    @SerializedName("workout_budget_increment_message")
    val workoutBudgetIncrementMessage: String?
)
