/*
 * Builds a daily nutrition summary and connects sync callbacks to the food-log sync controller.
 * getSyncStatus parses a storage-format date string, reads the calories consumed and the calorie
 * budget, and reads the macro percentages. It turns them into NutritionData, with a colour for
 * each nutrient's balance. The sync methods go to the FoodLogSyncController singleton.
 * fetchSyncState and requestSync share resultSubscribers, so each callback has at most one
 * registered observer. isDateSynced and getSyncStatus block on Rx results, which is why they are
 * marked for worker threads.
 */
package nutrition.repository

import androidx.annotation.WorkerThread
import androidx.compose.ui.graphics.Color
import app.dashboard.model.NutritionData
import app.sync.SyncManager
import app.sync2.FoodLogSyncController
import app.theme3.ExtendedColors
import app.async.ResultCallback
import com.obvivio.base.rx.DefaultApiObserver
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.models.PFCFPercentages
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile

class NutritionDataRepository(
    private val profile: Profile,
) : SyncManager {

    /**
     * Keyed by the caller's callback, so the subscriber made for it can later be found and removed
     * from the controller.
     */
    private val resultSubscribers: MutableMap<ResultCallback<Boolean>, ResultSubscriber> =
        mutableMapOf()

    // Colour that shows how balanced the given nutrient is
    private fun getMacroColor(
        pfcfPercentage: PFCFPercentages,
        nutrient: UtilityConstants.MacroNutrient,
    ): Color {
        // Maps LOW, BALANCED and HIGH to three theme colours; any other balance gives Transparent.
        val balance =
            MacroBalanceCalculator(pfcfPercentage).getBalance(nutrient)

        return when (balance) {
            UtilityConstants.NutrientBalance.LOW -> ExtendedColors.extraColor25
            UtilityConstants.NutrientBalance.BALANCED -> ExtendedColors.extraColor26
            UtilityConstants.NutrientBalance.HIGH -> ExtendedColors.extraColor27
            else -> Color.Transparent
        }
    }


    override fun startSync() {
        // Starting a sync only saves the app settings data.
        AppUtils.saveAppSettingsData()
    }

    override fun stopSync() {
        FoodLogSyncController.getInstance().clear()
    }

    @WorkerThread
    override fun isDateSynced(date: String): Boolean {
        val calendar =
            DateUtils2.getCalendar(DateUtils2.getDateFromStorageFormatDateString(date))
        // blockingGet waits for the Rx result, so calling this on the main thread would block it.
        return FoodLogSyncController.getInstance().hasMealsForDate(calendar).blockingGet()
    }


    @WorkerThread
    override fun getSyncStatus(date: String): NutritionData {
        val app = ObvivioApp.getInstance()

        val calendar =
            DateUtils2.getCalendar(DateUtils2.getDateFromStorageFormatDateString(date))
        // These defaults are what gets reported for any value not computed before an exception.
        var caloriesConsumed = 0.0
        var targetCalorie = 0
        var calorieRatio = 0f
        var displayCalorie = 0

        try {
            caloriesConsumed = FoodLogUtils.getCaloriesConsumed(calendar, null as String?)

            // The budget for that date is rounded with roundToNearest50 before it is truncated to
            // Int.
            targetCalorie = ObvivioUtils.roundToNearest50(
                ObvivioUtils.getCalorieBudgetFor(
                    UserDatabase.getDatabase(),
                    profile,
                    calendar.time
                )
            ).toInt()


            displayCalorie = ObvivioUtils.roundedIntValue(caloriesConsumed)
            // If the target is zero or negative, the ratio stays 0, which avoids a division by
            // zero.
            if (targetCalorie > 0) {
                // Example: 1500 displayed calories against a 2000 target gives 0.75, which is
                // reported as 75 percent.
                calorieRatio = displayCalorie.toFloat() / targetCalorie
            }

        } catch (e: Throwable) {
            // The error is logged and not rethrown. displayCalorie is reset, but a targetCalorie
            // set before the failure is kept.
            CrashReporter.logException(e)
            displayCalorie = 0
        }
        // This is outside the try block, so a failure here reaches the caller.
        val nutritionPercentages =
            FoodLogUtils.getNutritionPercentage(app, calendar).blockingGet()


        // A nutrient missing from the map counts as 0 percent.
        val proteinPercent =
            nutritionPercentages[UtilityConstants.MacroNutrient.PROTEIN] ?: 0
        val fatsPercent =
            nutritionPercentages[UtilityConstants.MacroNutrient.FATS] ?: 0
        val carbPercent =
            nutritionPercentages[UtilityConstants.MacroNutrient.CARBS] ?: 0
        val fiberPercent =
            nutritionPercentages[UtilityConstants.MacroNutrient.FIBER] ?: 0

        val pfcfPercentages =
            PFCFPercentages(proteinPercent.toDouble(), fatsPercent.toDouble(), carbPercent.toDouble(), fiberPercent.toDouble())

        // The calorie percentage is calorieRatio * 100 truncated to Int; only the calorie entry
        // uses a fixed colour.
        return NutritionData(
            date = date,
            calories = NutritionData.Calories(
                displayCalorie,
                targetCalorie,
                (calorieRatio * 100).toInt(),
                Color(0xFFEA670C)
            ),
            protein = NutritionData.Protein(
                proteinPercent,
                getMacroColor(
                    pfcfPercentages,
                    UtilityConstants.MacroNutrient.PROTEIN
                )
            ),
            carbs = NutritionData.Carbs(
                carbPercent,
                getMacroColor(
                    pfcfPercentages,
                    UtilityConstants.MacroNutrient.CARBS
                )
            ),
            fats = NutritionData.Fats(
                fatsPercent,
                getMacroColor(
                    pfcfPercentages,
                    UtilityConstants.MacroNutrient.FATS
                )
            ),
            fibre = NutritionData.Fibre(
                fiberPercent,
                getMacroColor(
                    pfcfPercentages,
                    UtilityConstants.MacroNutrient.FIBER
                )
            )
        )
    }


    /**
     * Registering again with the same callback replaces the stored subscriber, and the earlier
     * subscriber is removed from the sync controller.
     */
    override fun fetchSyncState(result: ResultCallback<Boolean>) {
        val apiSubscriber = ResultSubscriber(result)
        // put returns the subscriber already stored for this callback. It is unregistered first,
        // so the callback is not notified twice.
        resultSubscribers.put(result, apiSubscriber)?.let { previous ->
            FoodLogSyncController.getInstance().removeObserver(previous)
        }
        FoodLogSyncController.getInstance().addObserver(apiSubscriber)
    }

    override fun isSyncEnabled(): Boolean {
        // Reports whether the controller has a pending sync.
        return FoodLogSyncController.getInstance().hasPendingSync()
    }

    override fun requestSync(result: ResultCallback<Boolean>) {
        // Unregisters the subscriber stored for this callback, if any. A callback that was never
        // registered changes nothing.
        resultSubscribers.remove(result)?.let { subscriber ->
            FoodLogSyncController.getInstance().removeObserver(subscriber)
        }
    }

    /**
     * Turns the controller's emissions into results: true for each list emitted, false on an
     * error.
     */
    private class ResultSubscriber(private val resultCallback: ResultCallback<Boolean>) :
        DefaultApiObserver<List<com.google.gson.JsonObject>>() {

        override fun onNext(t: List<com.google.gson.JsonObject>) {
            super.onNext(t)
            // The base handling runs before the callback is told the sync succeeded.
            resultCallback.onResult(true)
        }

        override fun onError(error: Throwable) {
            resultCallback.onResult(false)
        }
    }


}
