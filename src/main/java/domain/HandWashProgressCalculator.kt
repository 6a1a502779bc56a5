package domain

import handwashmodel.CounterState

/** Progress of a day's hand washes towards its goal (written from its callers). */
object HandWashProgressCalculator {

    /** The share of the goal reached, in percent, 0 to 100; a goal of 0 counts as reached. */
    @JvmStatic
    fun getGoalProgress(data: CounterState): Int {
        if (data.goal <= 0) {
            return 100
        }
        return (data.count * 100 / data.goal).coerceIn(0, 100)
    }
}
