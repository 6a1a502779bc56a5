/*
 * Holds one activity summary and derives its net calories and whether any activity took place.
 */
package healthconnect.data

import kotlin.math.max

/**
 * @property bmr Basal Metabolic Rate
 * */
data class ActivityData(
    val duration: Int,
    val steps: Int,
    val distance: Double,
    val totalCalories: Double,
    val activeCalories: Double,
    val bmr: Double,
) {
    /**
     * Uses active calories when positive, otherwise total minus BMR floored at zero: total 2100
     * and BMR 1800 give 300, and total 1500 gives 0.
     */
    fun getNetCalories(): Double = if (activeCalories > 0) activeCalories else max(totalCalories - bmr, 0.0)
    fun hasActivity(): Boolean {
        return duration > 0 || steps > 0 || distance > 0 || totalCalories > 0 || activeCalories > 0
    }
}
