package budget.config

import com.obvivio.basic.R

/**
 * The goal changes shown on the confirm screen, old and new values side by side, as
 * GoalDetailsMapper builds them from the updated goals and the profile's weight goal.
 *
 * The confirm screen reads the same values as two cards: the nutrition card (row one is the
 * calorie budget, rows two to four the protein, fats and carbs budgets) and the workout card
 * (the calories to burn, with the message about the raised or lowered workout budget).
 */
data class GoalDetailsState(
    val budgetOldVal: String,
    val budgetNewVal: String,
    val proteinOldVal: String,
    val proteinNewVal: String,
    val fatsOldVal: String,
    val fatsNewVal: String,
    val carbsOldVal: String,
    val carbsNewVal: String,
    val calBurnOldVal: String,
    val calBurnNewVal: String,
    val burnStringRes: Int,
    val budgetStringRes: Int,
    val overBudgetStringRes: Int,
    val goalRes: Int,
    val macroBudgetRes: Int,
    val headerMacroStringRes: Int,
    val timeFrameTitleStringRes: Int,
    val tipTitleStringRes: Int,
    val startingGoalStringRes: Int,
    val startingGoalDrawableRes: Int,
    val currentGoalImage: Int,
    val targetGoalImage: Int,
    val isWeightGoalActive: Boolean,
    val weightGoalDiffStr: String,
    val isWeightGoalInKg: Boolean,
    val weeksInGoal: String,
    val workoutBudgetIncrementedMessage: String?,
) {
    // Nutrition card
    val headerOneLabelRes: Int get() = headerMacroStringRes
    val headerOneIconRes: Int get() = R.drawable.foodIcon

    val rowOneLabelRes: Int get() = budgetStringRes
    val rowOneNewValue: String get() = budgetNewVal
    val rowOneOldValue: String get() = budgetOldVal

    val rowTwoLabelRes: Int get() = R.string.protein
    val rowTwoNewValue: String get() = proteinNewVal
    val rowTwoOldValue: String get() = proteinOldVal

    val rowThreeLabelRes: Int get() = R.string.fats
    val rowThreeNewValue: String get() = fatsNewVal
    val rowThreeOldValue: String get() = fatsOldVal

    val rowFourLabelRes: Int get() = R.string.carbs
    val rowFourNewValue: String get() = carbsNewVal
    val rowFourOldValue: String get() = carbsOldVal

    // Workout card
    val headerTwoLabelRes: Int get() = R.string.workout
    val headerTwoIconRes: Int get() = R.drawable.img_workout_goal

    val scrollContentLabelRes: Int get() = burnStringRes
    val scrollContentNewValue: String get() = calBurnNewVal
    val scrollContentOldValue: String get() = calBurnOldVal

    val headerTwoSummaryText: String? get() = workoutBudgetIncrementedMessage
}
