/*
 * Gson model of the last trigger counts for app launches, food logs and workout logs. Each count
 * defaults to -1 when no value is supplied.
 */
package app.questionnaire

import com.google.gson.annotations.SerializedName

class TriggerCounts(
    @SerializedName("app_launch_last_trigger_count")
    val appLaunchLastTriggerCount: Int = -1,
    @SerializedName("food_log_last_trigger_count")
    val foodLogLastTriggerCount: Int = -1,
    @SerializedName("workout_log_last_trigger_count")
    val workoutLogLastTriggerCount: Int = -1
)
