/*
 * Carries the before-and-after values that a confirmation screen shows when a budget changes. It
 * holds calorie budget, protein, fats, carbs and calories to burn as ready-formatted strings,
 * Android string and drawable resource IDs for card titles and icons, and optional weight-goal
 * details. The class does no formatting or calculation itself. Equality, hashing and toString are
 * written out by hand over all twenty-eight constructor properties in declaration order, so a new
 * property must be added to all three or models that differ only in it will compare equal.
 */
package budget.config

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class ConfirmScreenChangesUiModel(
    val budgetOldVal: String,
    val budgetNewVal: String,
    val proteinOldVal: String,
    val proteinNewVal: String,
    val fatsOldVal: String,
    val fatsNewVal: String,
    val carbsOldVal: String,
    val carbsNewVal: String,
    val calToBurnOldVal: String,
    val calToBurnNewVal: String,

    @StringRes val titleNutritionCardRes: Int,
    @StringRes val titleWorkoutCardRes: Int,
    @StringRes val titleWeightCardRes: Int,

    @StringRes val titleWeightDescriptionRes: Int,
    @StringRes val titleCalBudgetRes: Int,
    @StringRes val titleProteinRes: Int,
    @StringRes val titleCarbsRes: Int,
    @StringRes val titleFatsRes: Int,
    @StringRes val titleCalToBurnRes: Int,

    @DrawableRes val iconNutritionCardRes: Int,
    @DrawableRes val iconWorkoutCardRes: Int,
    @DrawableRes val iconWeightCardRes: Int,

    val isWeightGoalActive: Boolean = false,
    val weightDifference: String,
    val isWeightInKg: Boolean? = null,
    val oldTargetWeek: String? = null,
    val newTargetWeek: String? = null,
    val weightGoalExtraInfo: String? = null
) {

    /**
     * Compares every property by value, and the nullable weight-goal fields use Kotlin ==, so two
     * nulls match and a null never matches a set value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmScreenChangesUiModel) return false

        if (budgetOldVal != other.budgetOldVal) return false
        if (budgetNewVal != other.budgetNewVal) return false
        if (proteinOldVal != other.proteinOldVal) return false
        if (proteinNewVal != other.proteinNewVal) return false
        if (fatsOldVal != other.fatsOldVal) return false
        if (fatsNewVal != other.fatsNewVal) return false
        if (carbsOldVal != other.carbsOldVal) return false
        if (carbsNewVal != other.carbsNewVal) return false
        if (calToBurnOldVal != other.calToBurnOldVal) return false
        if (calToBurnNewVal != other.calToBurnNewVal) return false
        if (titleNutritionCardRes != other.titleNutritionCardRes) return false
        if (titleWorkoutCardRes != other.titleWorkoutCardRes) return false
        if (titleWeightCardRes != other.titleWeightCardRes) return false
        if (titleWeightDescriptionRes != other.titleWeightDescriptionRes) return false
        if (titleCalBudgetRes != other.titleCalBudgetRes) return false
        if (titleProteinRes != other.titleProteinRes) return false
        if (titleCarbsRes != other.titleCarbsRes) return false
        if (titleFatsRes != other.titleFatsRes) return false
        if (titleCalToBurnRes != other.titleCalToBurnRes) return false
        if (iconNutritionCardRes != other.iconNutritionCardRes) return false
        if (iconWorkoutCardRes != other.iconWorkoutCardRes) return false
        if (iconWeightCardRes != other.iconWeightCardRes) return false
        if (isWeightGoalActive != other.isWeightGoalActive) return false
        if (weightDifference != other.weightDifference) return false
        // isWeightInKg has three states, and null, true and false all count as different here.
        if (isWeightInKg != other.isWeightInKg) return false
        if (oldTargetWeek != other.oldTargetWeek) return false
        if (newTargetWeek != other.newTargetWeek) return false
        if (weightGoalExtraInfo != other.weightGoalExtraInfo) return false

        return true
    }

    /**
     * Each property is folded in as result = 31 * result + h in the same order equals checks them,
     * and Int overflow simply wraps. For example, if only two values with hashes 1 and 2 were
     * folded, the result would be 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = budgetOldVal.hashCode()
        result = 31 * result + budgetNewVal.hashCode()
        result = 31 * result + proteinOldVal.hashCode()
        result = 31 * result + proteinNewVal.hashCode()
        result = 31 * result + fatsOldVal.hashCode()
        result = 31 * result + fatsNewVal.hashCode()
        result = 31 * result + carbsOldVal.hashCode()
        result = 31 * result + carbsNewVal.hashCode()
        result = 31 * result + calToBurnOldVal.hashCode()
        result = 31 * result + calToBurnNewVal.hashCode()
        // Resource IDs are already Ints, so they are added directly instead of through hashCode().
        result = 31 * result + titleNutritionCardRes
        result = 31 * result + titleWorkoutCardRes
        result = 31 * result + titleWeightCardRes
        result = 31 * result + titleWeightDescriptionRes
        result = 31 * result + titleCalBudgetRes
        result = 31 * result + titleProteinRes
        result = 31 * result + titleCarbsRes
        result = 31 * result + titleFatsRes
        result = 31 * result + titleCalToBurnRes
        result = 31 * result + iconNutritionCardRes
        result = 31 * result + iconWorkoutCardRes
        result = 31 * result + iconWeightCardRes
        // Boolean.hashCode() on the JVM gives 1231 for true and 1237 for false.
        result = 31 * result + isWeightGoalActive.hashCode()
        result = 31 * result + weightDifference.hashCode()
        // A null in any nullable field adds 0, so null isWeightInKg hashes differently from true
        // or false in this slot.
        result = 31 * result + (isWeightInKg?.hashCode() ?: 0)
        result = 31 * result + (oldTargetWeek?.hashCode() ?: 0)
        result = 31 * result + (newTargetWeek?.hashCode() ?: 0)
        result = 31 * result + (weightGoalExtraInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Resource IDs print as raw integers because nothing here resolves them to text.
     */
    override fun toString(): String {
        return "ConfirmScreenChangesUiModel(budgetOldVal=$budgetOldVal, budgetNewVal=$budgetNewVal, proteinOldVal=$proteinOldVal, proteinNewVal=$proteinNewVal, fatsOldVal=$fatsOldVal, fatsNewVal=$fatsNewVal, carbsOldVal=$carbsOldVal, carbsNewVal=$carbsNewVal, calToBurnOldVal=$calToBurnOldVal, calToBurnNewVal=$calToBurnNewVal, titleNutritionCardRes=$titleNutritionCardRes, titleWorkoutCardRes=$titleWorkoutCardRes, titleWeightCardRes=$titleWeightCardRes, titleWeightDescriptionRes=$titleWeightDescriptionRes, titleCalBudgetRes=$titleCalBudgetRes, titleProteinRes=$titleProteinRes, titleCarbsRes=$titleCarbsRes, titleFatsRes=$titleFatsRes, titleCalToBurnRes=$titleCalToBurnRes, iconNutritionCardRes=$iconNutritionCardRes, iconWorkoutCardRes=$iconWorkoutCardRes, iconWeightCardRes=$iconWeightCardRes, isWeightGoalActive=$isWeightGoalActive, weightDifference=$weightDifference, isWeightInKg=$isWeightInKg, oldTargetWeek=$oldTargetWeek, newTargetWeek=$newTargetWeek, weightGoalExtraInfo=$weightGoalExtraInfo)"
    }
}
