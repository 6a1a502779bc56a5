/*
 * Holds three Gson-mapped trigger counts for app launch, food log and workout log. Their setters
 * are private, so values come only from a constructor or from Gson filling the fields.
 */
package com.obvivio.basic.direct_conversion

import com.google.gson.annotations.SerializedName

class DirectConversionSyncData {

    @SerializedName("app_launch_last_trigger_count")
    var appLaunchLastTriggerCount: Int
        private set

    @SerializedName("food_log_last_trigger_count")
    var foodLogLastTriggerCount: Int
        private set

    @SerializedName("workout_log_last_trigger_count")
    var workoutLogLastTriggerCount: Int
        private set

    constructor(
        appLaunchLastTriggerCount: Int,
        foodLogLastTriggerCount: Int,
        workoutLogLastTriggerCount: Int
    ) {
        this.appLaunchLastTriggerCount = appLaunchLastTriggerCount
        this.foodLogLastTriggerCount = foodLogLastTriggerCount
        this.workoutLogLastTriggerCount = workoutLogLastTriggerCount
    }

    /**
     * The no-argument constructor sets every count to -1 rather than the Int default of 0.
     */
    constructor() {
        appLaunchLastTriggerCount = -1
        foodLogLastTriggerCount = -1
        workoutLogLastTriggerCount = -1
    }
}
