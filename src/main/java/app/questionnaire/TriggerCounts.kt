package app.questionnaire

import com.google.gson.annotations.SerializedName as c

/**
 * Each count defaults to -1, which stays distinct from a real count of zero when a field is
 * absent.
 */
class TriggerCounts(
    @c("app_launch_last_trigger_count")
    val appLaunchLastTriggerCount: Int = -1,
    @c("food_log_last_trigger_count")
    val foodLogLastTriggerCount: Int = -1,
    @c("workout_log_last_trigger_count")
    val workoutLogLastTriggerCount: Int = -1
)
