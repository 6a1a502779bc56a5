/*
 * Supplies goal-settings values through the StatusModels interface. Weight, unit, activity, target
 * weight and goal rate come from the injected profile. Macro targets, calorie budget, water and
 * steps goals also draw on app-wide singletons. Macro targets turn the profile's percentage
 * budgets into per-macro amounts through the private extension at the bottom. The calorie and
 * water goals are returned as Single values for the current calendar date.
 */
package com.obvivio.basic.goal.domain.repository

import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.basic.weight_tracker.domain.ratePerWeek
import com.obvivio.budget.constants.MacroNutrient
import com.obvivio.profile_units.WeightUnit
import goalsettings.StatusModels
import io.reactivex.Single
import java.util.TimeZone
import kotlin.math.roundToInt
import nutrition.MacroNutrientConverter

class GoalSettingsRepositoryImpl(
    private val profile: Profile
) : StatusModels {

    /**
     * Returns [WeightUnit] of user.
     */
    override fun getWeightUnit(): WeightUnit {
        return profile.weightUnit
    }

    /**
     * Returns user's weight in user's weight units. Required [getWeightUnit] to identify unit.
     */
    override fun getWeight(): Float {
        return profile.weight
    }

    override fun getActivityFactorName(): String {
        return profile.activityFactorName
    }

    override fun getWeightGoalRate(): Double {
        // When the profile has no weight goal the rate is 0.0; otherwise the rate is computed
        // against the device's default time zone.
        return profile.weightGoal?.ratePerWeek(TimeZone.getDefault()) ?: 0.0
    }

    override fun getTargetWeight(): Float {
        return profile.targetWeight
    }

    /**
     * Returns map of macro values
     */
    override fun getMacroTargets(): Map<String, Int> {
        // The calorie budget comes from the app-level profile rather than the injected one. It is
        // rounded once to an Int and shared by all three macro conversions.
        val userCalBudget = ObvivioApp.getInstance().getProfile().defaultBudgetKcalRounded.roundToInt()
        return mapOf(
                "Protein" to MacroNutrient.PROTEIN.computeMacroCalories(
                        profile.budgetProtein.roundToInt(), userCalBudget
                ),
                "Carb" to MacroNutrient.CARB.computeMacroCalories(
                        profile.budgetCarb.roundToInt(), userCalBudget
                ),
                "Fats" to MacroNutrient.FAT.computeMacroCalories(
                        profile.budgetFat.roundToInt(), userCalBudget
                ),
                "Fibre" to 30
        )
    }

    override fun getCalorieBudget(): Single<Int> {
        // The budget is computed eagerly when this method is called, because Single.just receives
        // a ready value; subscribing later does not recompute it.
        return Single.just(ObvivioUtils.getCalorieBudgetFor(UserDatabase.getInstance(), ObvivioApp.getInstance().getProfile(), CalendarProvider.getCalendar().time).roundToInt())
    }

    /**
     * Note - Returns in glasses
     */
    override fun getWaterGoalInGlasses(): Single<Int> {
        // The date is read when this method is called, and the looked-up goal is converted to
        // glasses inside map once the Single emits.
        return WaterLogUtils.getUserWaterGoalSingle(Singletons.CalendarSingleton.getCalendar().time).map { WaterLogUtils.getWaterLogInGlassMetric(it) }
    }

    override fun getStepsGoal(): Int {
        return LocalUtils.getInstance().stepsCountGoal
    }

    private fun MacroNutrient.computeMacroCalories(macroPercentage: Int, userCalBudget: Int): Int {
        // Multiplying before dividing keeps precision, but the integer division still truncates: a
        // budget of 1999 at 33 percent gives 65967 / 100 = 659 calories passed to the converter.
        return MacroNutrientConverter.fromCalories(this, userCalBudget * macroPercentage / 100)
    }
}
