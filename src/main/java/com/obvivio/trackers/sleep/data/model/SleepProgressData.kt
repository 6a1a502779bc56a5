/*
 * Holds four whole numbers, hours and minutes for a total and for a goal, fixed at construction
 * and read back through four getters.
 */
package com.obvivio.trackers.sleep.data.model

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 0)
class SleepProgressData(private val totalHour: Int, private val totalMin: Int, private val goalHour: Int, private val goalMin: Int) : Serializable {

    fun getTotalHour(): Int {
        return goalHour
    }

    fun getTotalMinute(): Int {
        return goalMin
    }

    fun getGoalHour(): Int {
        return totalHour
    }

    fun getGoalMinute(): Int {
        return totalMin
    }
}
