/*
 * Immutable data class holding goal-settings values: start, current and target weight with their
 * unit, activity level, calorie and macro budgets, water glasses and step goals.
 */
package goal.settings

import com.obvivio.profile_units.WeightUnit

data class GoalSettingsUiModel(
  val startWeight: Float,
  val currentWeight: Float,
  val targetWeight: Float,
  val weightUnit: WeightUnit,
  val weightGoal: Double,
  val activityLevel: String,
  val dailyCalBudget: Int,
  val macroBudget: Map<String, Int>,
  val waterGoalInGlasses: Int,
  val stepsGoal: Int
)
