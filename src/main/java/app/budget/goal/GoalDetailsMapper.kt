/*
 * Turns a before-and-after set of goal values, plus the stored profile, into a display state for
 * the goal details screen. buildGoalDetails reads the weight-goal fields from AppPreferences only
 * when a weight goal is active. It converts the weight gap to pounds when the profile unit is not
 * KG, and picks the lose or gain text by comparing current and target weight. Every old and new
 * budget, macro and burn figure is passed through as text, alongside fixed string and drawable
 * resources.
 */
package app.budget.goal

import com.obvivio.basic.R
import budget.config.GoalDetailsState
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.budget.models.GoalUpdationValues
import com.obvivio.profile_units.WeightUnit
import kotlin.math.abs

class GoalDetailsMapper(private val profile: AppPreferences) {

    fun buildGoalDetails(updatedGoals: GoalUpdationValues): GoalDetailsState {
        val hasWeightGoal = profile.isWeightGoalActive
        // These defaults stand when no weight goal is active: no week count, a zero gap shown in
        // kilograms, and the lose-weight text.
        var weeks: Int? = null
        var weightGoalDiff = 0f
        var showKg = true
        var isLosingWeight = true

        if (hasWeightGoal) {
            // The gap is absolute, so direction is tracked separately in isLosingWeight; for
            // example, weight 80 and target 75 give 5 kg, or about 11.02 lb after the conversion
            // below.
            weightGoalDiff = abs(profile.targetWeight - profile.weight)
            showKg = profile.weightUnit == WeightUnit.KG
            if (!showKg) {
                // kilograms to pounds
                weightGoalDiff = (weightGoalDiff / 0.453592).toFloat()
            }
            // Equal weights count as gaining, since the test is strictly greater-than.
            isLosingWeight = profile.weight > profile.targetWeight
            weeks = AppUtils2.getWeeksBetween(
                profile.weightGoal?.startDate,
                profile.weightGoal?.endDate
            )
        }
        val goalRes = if (isLosingWeight) R.string.loseWeightGoal else R.string.gainWeightGoal
        // Formatted to one decimal place for display, so 11.02 becomes "11.0".
        val weightGoalDiffStr = String.format("%.1f", weightGoalDiff)

        // A message is chosen only when calories to burn changed: a rise gives the increment
        // message, a fall gives the decrement message, and equal values give null.
        val workoutBudgetIncrementedMessage =
            if (updatedGoals.getCalToBurnNewVal() > updatedGoals.getCalToBurnOldVal()) {
                updatedGoals.getWorkoutBudgetIncrementMessage()
            } else if (updatedGoals.getCalToBurnNewVal() < updatedGoals.getCalToBurnOldVal()) {
                updatedGoals.getWorkoutBudgetDecrementMessage()
            } else null

        return GoalDetailsState(
            budgetOldVal = updatedGoals.getBudgetOldVal().toString(),
            budgetNewVal = updatedGoals.getBudgetNewVal().toString(),
            proteinOldVal = updatedGoals.getProteinOldVal().toString(),
            proteinNewVal = updatedGoals.getProteinNewVal().toString(),
            fatsOldVal = updatedGoals.getFatsOldVal().toString(),
            fatsNewVal = updatedGoals.getFatsNewVal().toString(),
            carbsOldVal = updatedGoals.getCarbsOldVal().toString(),
            carbsNewVal = updatedGoals.getCarbsNewVal().toString(),
            calBurnOldVal = updatedGoals.getCalToBurnOldVal().toString(),
            calBurnNewVal = updatedGoals.getCalToBurnNewVal().toString(),
            burnStringRes = R.string.burnLabel,
            budgetStringRes = R.string.budgetLabel,
            overBudgetStringRes = R.string.overBudgetLabel,
            goalRes = goalRes,
            macroBudgetRes = R.string.macroBudgetLabel,
            headerMacroStringRes = R.string.headerMacroLabel,
            timeFrameTitleStringRes = R.string.timeFrameTitle,
            tipTitleStringRes = R.string.tipTitle,
            startingGoalStringRes = R.string.startingGoalLabel,
            startingGoalDrawableRes = R.drawable.startingGoalDrawable,
            currentGoalImage = R.drawable.currentGoalImage,
            targetGoalImage = R.drawable.targetGoalDrawable,
            isWeightGoalActive = hasWeightGoal,
            weightGoalDiffStr = weightGoalDiffStr,
            isWeightGoalInKg = showKg,
            weeksInGoal = weeks.toString(),
            workoutBudgetIncrementedMessage = workoutBudgetIncrementedMessage,
        )
    }
}
