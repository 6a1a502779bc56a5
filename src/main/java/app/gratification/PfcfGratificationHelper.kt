/*
 * Decides, on a worker thread, whether a diary day's food log earns a macro-balance gratification,
 * and opens the matching screen. checkAndShow needs at least four distinct tracked meal types for
 * the date before it fetches the day's PFCF status. showPfcfGratification then blocks for the
 * percentages, grades every macro nutrient and requires the day's calories to be within budget.
 * Last, classifyMacros picks one of three screens: full pfcf, protein progress or fibre progress.
 */
package app.gratification

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.gratification.GratificationActivity
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.models.PFCFPercentages
import com.obvivio.basic.models.PFCFStatusHolder
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.mealtype.MealTypeInterface
import java.util.Calendar
import java.util.HashMap

/**
 * Helper to check if user should see PFCF gratification dialog
 */
object PfcfGratificationHelper {
    private val lowBalance = UtilityConstants.NutrientBalance.LOW
    private val balancedBalance = UtilityConstants.NutrientBalance.BALANCED
    private val highBalance = UtilityConstants.NutrientBalance.HIGH
    private val proteinNutrient = UtilityConstants.MacroNutrient.PROTEIN
    private val fibreNutrient = UtilityConstants.MacroNutrient.FIBER
    private val carbsNutrient = UtilityConstants.MacroNutrient.CARBS
    private val fatsNutrient = UtilityConstants.MacroNutrient.FATS

    @WorkerThread
    fun checkAndShow(context: Context, diaryDateString: String) {
        // A null calendar for the date string ends the check without showing anything.
        val diaryDate: Calendar = AppUtils2.getCalendarInLocalTime(diaryDateString) ?: return
        val userProfile = ObvivioApp.getInstance().profile
        val mealSet = FoodLogUtils.getSetOfTrackedMealType(context, diaryDateString)

        if (mealSet.size >= 4) {
            val pfcfStatus =
                FoodLogUtils.getNutritionChartPFCFStatusHolder(context, diaryDate, Long.MIN_VALUE, null)
            showPfcfGratification(context, userProfile!!, diaryDate, pfcfStatus)
        }
    }

    @WorkerThread
    private fun showPfcfGratification(
        context: Context,
        userProfile: Profile,
        diaryDate: Calendar,
        pfcfStatusHolder: PFCFStatusHolder,
    ) {
        val macrosValue = HashMap<UtilityConstants.MacroNutrient, UtilityConstants.NutrientBalance>()
        if (pfcfStatusHolder.nutrientSum != null && pfcfStatusHolder.percentageCalculator != null) {
            // blockingGet waits on the calling thread for the percentages, so this path must stay
            // off the main thread, as the annotations say.
            val phcfpercentages: PFCFPercentages =
                pfcfStatusHolder.percentageCalculator.getPercentagesAsync().blockingGet()
            val macroBalanceCalculator = MacroBalanceCalculator(phcfpercentages)

            // Every MacroNutrient entry gets a balance, so the map holds one value per enum entry.
            for (macroNutrient in UtilityConstants.MacroNutrient.entries) {
                macrosValue[macroNutrient] = macroBalanceCalculator.getBalance(macroNutrient)
            }

            if (macrosValue.isNotEmpty() && FoodLogUtils.isWithinBudget(
                    userProfile,
                    diaryDate,
                    FoodLogUtils.getCaloriesConsumed(diaryDate, null as MealTypeInterface.MealType?)
                )
            ) {
                // A result of -1 shows nothing. The progress screens pass the day's protein or
                // fibre sum, rounded to an int, as text.
                val value = classifyMacros(macrosValue)
                if (value == 0) {
                    GratificationActivity.startWithActivity(context, "pfcf")
                } else if (value == 1) {
                    GratificationActivity.startWithProgress(context,
                        ObvivioUtils.roundedIntValue(pfcfStatusHolder.nutrientSum.proteinSum).toString(),
                        "protein"
                    )
                } else if (value == 2) {
                    GratificationActivity.startWithProgress(context,
                        ObvivioUtils.roundedIntValue(pfcfStatusHolder.nutrientSum.fibreSum).toString(),
                        "fibre"
                    )
                }
            }
        }
    }

    /**
     * Every result other than -1 needs fats and carbs to be not HIGH. With that met, protein and
     * fibre both not LOW gives 0, only protein not LOW gives 1, and only fibre not LOW gives 2.
     * Example: protein BALANCED, fibre LOW, fats LOW and carbs BALANCED gives 1, while fats HIGH
     * gives -1 whatever the others are. A nutrient missing from the map reads as null, which
     * counts as neither LOW nor HIGH.
     */
    fun classifyMacros(macrosValue: java.util.HashMap<UtilityConstants.MacroNutrient, UtilityConstants.NutrientBalance>): Int {
        val proteinNotLow = macrosValue[proteinNutrient] != lowBalance
        val fibreNotLow = macrosValue[fibreNutrient] != lowBalance
        val fatsNotHigh = macrosValue[fatsNutrient] != highBalance
        val carbsNotHigh = macrosValue[carbsNutrient] != highBalance

        return if (proteinNotLow && fibreNotLow && fatsNotHigh && carbsNotHigh) {
            0
        } else if (proteinNotLow && fatsNotHigh && carbsNotHigh) {
            1
        } else if (fibreNotLow && fatsNotHigh && carbsNotHigh) {
            2
        } else {
            -1
        }
    }
}
