/*
 * Holds a list of weight goals with four flags and picks the goal for a 1-based level.
 */
package app.onboarding.model

import com.obvivio.base.extensions.Quadruple
import com.obvivio.base.model.WeightGoal

class WeightGoalState2(
    val goals: List<WeightGoal>,
    val possibility: Quadruple<Boolean, Boolean, Boolean, Boolean>,
    val isBudgetAboveDefaultThreshold: Boolean,
) {
    /**
     * Levels 1 to 4 map to indices 0 to 3; any other level, or a list that is too short, gives
     * null, e.g. level 3 with two goals.
     */
    fun getGoalForLevel(level: Int): WeightGoal? =
        when (level) {
            1 -> goals.getOrNull(0)
            2 -> goals.getOrNull(1)
            3 -> goals.getOrNull(2)
            4 -> goals.getOrNull(3)
            else -> null
        }
}
