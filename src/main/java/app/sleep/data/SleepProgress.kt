/*
 * Holds progress entries, last week's slept and goal minutes and a daily goal. Remaining is goal
 * minus slept, e.g. 3360 − 3000 = 360, and it goes negative once the goal is exceeded.
 */
package app.sleep.data

import com.obvivio.trackers.sleep.data.model.SleepProgressData

class SleepProgress(
    var progressList: List<SleepProgressData> = emptyList(),
    var lastWeekTotalHoursInMinutes: Int = 0,
    var lastWeekTotalGoalHoursInMinutes: Int = 0, // In minutes
    var dayGoalHours: Int = 0,
    var dayGoalMinutes: Int = 0
) {

    // In minutes
    val lastWeekRemainingMinutes: Int
        get() = lastWeekTotalGoalHoursInMinutes - lastWeekTotalHoursInMinutes
}
