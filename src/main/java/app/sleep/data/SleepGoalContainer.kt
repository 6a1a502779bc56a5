/*
 * Wraps a nullable SleepGoal under the sleep_goal JSON key.
 */
package app.sleep.data

import com.google.gson.annotations.SerializedName

class SleepGoalContainer(
    @SerializedName("sleep_goal")
    var sleepGoal: SleepGoal?
)
