package com.obvivio.basic.streaks

/**
 * Entry point for other trackers to record the day's activity for streaks.
 */
object StreakUtils {

    /**
     * Records that a log of the given activity (for example "weight") was added for [logDate];
     * only today's logs count towards the streak.
     */
    @JvmStatic
    fun onLogAdded(logDate: String, activity: String) {
        saveActivityLogIfToday(logDate, activity)
    }
}
