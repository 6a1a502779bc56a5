/*
 * Implements FoodLogLauncher, giving food-logging screens to code that knows only that interface.
 * It decides whether logging is available, maps a time to a meal type number, and either starts or
 * builds intents for search, suggestion and quantity-picking activities. The direct logging path
 * and the intent-building path fill a Bundle under the same keys. Both also read the shared
 * calendar or fixed defaults rather than keeping state of their own.
 */
package app.bridges

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.singleton.Singletons
import com.obvivio.basic.activities.FoodSuggestActivity
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.activities.QuantityPickerActivity
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.new_gen.DashboardV3Preference
import diary.share.FoodLogLauncher
import java.util.Calendar

class FoodLogNavigator() : FoodLogLauncher {
    /**
     * True when the first-time-experience flag is off, or when the dashboard preference reports
     * that experience finished. For example, a flag that is on with an unfinished experience gives
     * false.
     */
    override fun isEnabled(context: Context): Boolean =
        !FeatureFlagPreferences.getInstance().firstTimeExpEnabled || DashboardV3Preference(context).isFirstTimeExpFinished()

    /**
     * Opens the search picker for the date held by the shared calendar, tagged with the source
     * "cgm_insights".
     */
    override fun createDefaultIntent(context: Context): Intent =
        NutritionSearchActivity.createPickerIntent(
            context,
            Singletons.CalendarSingleton.getCalendar(),
            "cgm_insights",
            false,
            false,
            false,
            false
        )

    /**
     * Returns the enum constant's ordinal, so the number depends on the order the MealType
     * constants are declared in.
     */
    override fun getMealTypeForTime(calendar: Calendar): Int =
        FoodLogUtils.getMealType(calendar).ordinal

    /**
     * The meal type int is turned back into its enum to pass the single-character code that
     * FoodSuggestActivity.start expects.
     */
    override fun launchFromActivity(activity: Activity, foodName: String, mealType: Int, source: String) =
        FoodSuggestActivity.start(activity, foodName, MealTypeInterface.MealType.getMealTypeFromInt(mealType).mealTypeChar, source)

    /**
     * Starts the quantity picker directly, with its log time taken from the shared calendar at the
     * moment of the call.
     */
    override fun launchLogging(context: Context, foodName: String, foodId: Long, loggingSource: Int?, mealType: Int) {
        val bundle = Bundle().apply {
            putInt("mealtype", mealType)
            putLong("food_id", foodId)
            putString("arg_food_name", foodName)
            putLong("log_time", Singletons.CalendarSingleton.getCalendar().timeInMillis)
            putBoolean("is_launched_from_tracker_flow", true)
            // The key is written only when a source is given, so a null source leaves "log_source"
            // absent instead of storing a default.
            loggingSource?.let { putInt("log_source", it) }
        }
        context.startActivity(QuantityPickerActivity.createIntent(context, 15, bundle))
    }

    /**
     * Builds the Bundle with the same keys as launchLogging, plus measure, quantity and food-name
     * id. It writes no log time and returns the intent without starting it.
     */
    override fun createFoodLogIntent(
        context: Context,
        foodId: Long,
        foodName: String,
        mealType: Int,
        foodMeasureId: Long,
        selectedQuantity: String,
        foodNameId: Long,
        enableReplaceFlow: Boolean
    ): Intent {
        val bundle = Bundle().apply {
            putInt("mealtype", mealType)
            putLong("food_id", foodId)
            putString("arg_food_name", foodName)
            putLong("measure_id", foodMeasureId)
            putString("key_quantity", selectedQuantity)
            putLong("food_name_id", foodNameId)
            putBoolean("is_launched_from_tracker_flow", true)
        }
        return QuantityPickerActivity.createPickerResultIntentFull(
            context,
            15,
            false,
            bundle,
            false,
            enableReplaceFlow
        )
    }
}
