/*
 * Declares the user goal and body values a caller can read. The calorie and water goals arrive as
 * Singles, and the other values return directly.
 */
package app.userbudget

import com.obvivio.profile_units.WeightUnit
import io.reactivex.Single

interface UserGoalsSource {

    fun getCalorieBudget(): Single<Int>

    fun getMacroBudgets(): Map<String, Int>

    fun getWeight(): Float

    fun getWeightUnit2(): WeightUnit

    fun getActivityFactorName2(): String

    fun getWaterGoal(): Single<Int>

    fun getStepsCountGoal2(): Int

    fun getWeightGoalValue(): Double

    fun getTargetWeight(): Float

    fun getStartWeight(): Float
}
