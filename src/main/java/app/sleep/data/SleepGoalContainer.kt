package app.sleep.data

import ed.c

/**
 * Wrapper matching the "sleep_goal" JSON key; the goal may be absent.
 */
class SleepGoalContainer(
    @c("sleep_goal")
    var sleepGoal: SleepGoal?
)
