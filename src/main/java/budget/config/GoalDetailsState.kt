package budget.config

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obvivio.basic.R

/**
 * What the goal confirmation screen shows after the budget goals change: each value before and
 * after as display text, the labels and images of the cards, and the weight goal summary.
 * GoalDetailsMapper builds it; the screen reads it as two cards, the nutrition card (header one:
 * the calorie budget row and the protein, fats and carbs rows) and the workout card (header two:
 * the calories-to-burn row and the message on how the workout budget moved).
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
    @StringRes val burnStringRes: Int,
    @StringRes val budgetStringRes: Int,
    @StringRes val overBudgetStringRes: Int,
    @StringRes val goalRes: Int,
    @StringRes val macroBudgetRes: Int,
    @StringRes val headerMacroStringRes: Int,
    @StringRes val timeFrameTitleStringRes: Int,
    @StringRes val tipTitleStringRes: Int,
    @StringRes val startingGoalStringRes: Int,
    @DrawableRes val startingGoalDrawableRes: Int,
    @DrawableRes val currentGoalImage: Int,
    @DrawableRes val targetGoalImage: Int,
    val isWeightGoalActive: Boolean,
    val weightGoalDiffStr: String,
    val isWeightGoalInKg: Boolean,
    val weeksInGoal: String,
    val workoutBudgetIncrementedMessage: String?,
) {
    // The nutrition card.
    @get:StringRes
    val headerOneLabelRes: Int get() = macroBudgetRes
    @get:DrawableRes
    val headerOneIconRes: Int get() = R.drawable.ic_3dtouch_track_nutrition

    @get:StringRes
    val rowOneLabelRes: Int get() = budgetStringRes
    val rowOneOldValue: String get() = budgetOldVal
    val rowOneNewValue: String get() = budgetNewVal

    @get:StringRes
    val rowTwoLabelRes: Int get() = R.string.protein
    val rowTwoOldValue: String get() = proteinOldVal
    val rowTwoNewValue: String get() = proteinNewVal

    @get:StringRes
    val rowThreeLabelRes: Int get() = R.string.fats
    val rowThreeOldValue: String get() = fatsOldVal
    val rowThreeNewValue: String get() = fatsNewVal

    @get:StringRes
    val rowFourLabelRes: Int get() = R.string.carbs
    val rowFourOldValue: String get() = carbsOldVal
    val rowFourNewValue: String get() = carbsNewVal

    // The workout card.
    @get:StringRes
    val headerTwoLabelRes: Int get() = R.string.workout
    @get:DrawableRes
    val headerTwoIconRes: Int get() = R.drawable.ic_widget_workout

    @get:StringRes
    val scrollContentLabelRes: Int get() = burnStringRes
    val scrollContentOldValue: String get() = calBurnOldVal
    val scrollContentNewValue: String get() = calBurnNewVal

    /** The message on how the workout budget moved; null when the calories to burn did not change. */
    val headerTwoSummaryText: String? get() = workoutBudgetIncrementedMessage
}
