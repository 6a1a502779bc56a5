/*
 * Reads a user's calorie, macro, water, step and weight goals and exposes them through
 * UserGoalsSource. Calorie budget and macro calories come from the app-wide profile held by
 * ObvivioApp, while macro percentages, weights and the weight goal come from the Profile passed
 * in. Calorie and water goals are wrapped in RxJava Singles. The Singles compute their values when
 * the getter is called, not when they are subscribed.
 */
package app.userbudget

import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.budget.constants.MacroNutrient
import com.obvivio.profile_units.WeightUnit
import io.reactivex.Single
import java.util.TimeZone
import kotlin.math.roundToInt
import app.macronutrient.MacroNutrientCalculator

class ProfileUserGoals(private val profile: Profile) : UserGoalsSource {

    override fun getCalorieBudget(): Single<Int> {
        return Single.just(
            ObvivioUtils.getCalorieBudgetFor(
                UserDatabase.getDatabase(),
                ObvivioApp.getInstance().profile,
                DateUtils2.getCalendar().time).roundToInt())
    }

    override fun getMacroBudgets(): Map<String, Int> {
        // The calorie base is the app profile's default rounded budget, not the date-specific
        // budget that getCalorieBudget computes.
        val userCalBudget = ObvivioApp.getInstance().profile.defaultBudgetKcalRounded
        val userCalBudgetInt = userCalBudget.roundToInt()

        val protein = calculateMacroGrams(MacroNutrient.PROTEIN, profile.budgetProtein.roundToInt(), userCalBudgetInt)
        val carb = calculateMacroGrams(MacroNutrient.CARB, profile.budgetCarb.roundToInt(), userCalBudgetInt)
        val fat = calculateMacroGrams(MacroNutrient.FAT, profile.budgetFat.roundToInt(), userCalBudgetInt)
        // Fibre is a fixed 30 and does not depend on the budget or the profile.
        val fibre = 30

        // The map keys are the literal strings "Protein", "Carb", "Fats" and "Fibre", so callers
        // must look values up by these exact spellings.
        val macroMap = mutableMapOf(
            "Protein" to protein,
            "Carb" to carb,
            "Fats" to fat,
            "Fibre" to fibre
        )

        return macroMap

    }

    private fun calculateMacroGrams(macroNutrient: MacroNutrient, macroPercentage: Int, userCalBudget: Int): Int {
        // Integer division truncates before conversion to grams: a 1999 kcal budget at 25% gives
        // 49975 / 100 = 499 kcal passed to caloriesToGrams.
        return MacroNutrientCalculator.caloriesToGrams(macroNutrient, ((userCalBudget * macroPercentage) / 100))
    }

    override fun getWeight(): Float {
        return profile.weight
    }

    override fun getWeightUnit2(): WeightUnit {
        return profile.weightUnit
    }

    override fun getActivityFactorName2(): String {
        return profile.activityFactorName
    }

    override fun getWaterGoal(): Single<Int> {
        // Reads the water goal for the current calendar date, then maps that value into glasses.
        return WaterLogUtils.getUserWaterGoalSingle(CalendarSingleton.getCalendar().time)
                .map(::convertWaterToGlasses)
    }

    private fun convertWaterToGlasses(it: Int) = WaterLogUtils.getWaterLogInGlassMetric(it)

    override fun getStepsCountGoal2(): Int {
        return LocalUtils.instance.getStepsCountGoal()
    }

    override fun getWeightGoalValue(): Double {
        // A null weightGoal yields 0.0, and a non-null one is turned into a weekly rate using the
        // device's default time zone.
        return profile.weightGoal?.let { WeightTrackerUtils.getWeeklyRate(it, TimeZone.getDefault()) } ?: 0.0
    }

    override fun getTargetWeight(): Float {
        return profile.targetWeight
    }

    override fun getStartWeight(): Float {
        return profile.startWeight
    }

}
