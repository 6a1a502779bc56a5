package app.sleep.data

import com.google.gson.annotations.SerializedName as c

/**
 * Wrapper matching the "sleep_goal" JSON key; the goal may be absent.
 */
class SleepGoalContainer(
    @c("sleep_goal")
    var sleepGoal: SleepGoal?
)
