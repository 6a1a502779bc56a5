/*
 * Gson model holding optional trigger actions for app launch, food log and workout log events.
 */
package app.questionnaire

import com.google.gson.annotations.SerializedName

class TrackingConfig {
    @SerializedName("app_launch")
    val appLaunch: TriggerAction? = null

    @SerializedName("food_log")
    val foodLog: TriggerAction? = null

    @SerializedName("workout_log")
    val workoutLog: TriggerAction? = null
}
