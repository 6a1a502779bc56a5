/*
 * Top-level live-workouts response, which reads the data payload and the ui_info settings, both
 * nullable.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class LiveWorkouts(
    @SerializedName("data")
    val data: LiveWorkoutData? = null,

    @SerializedName("ui_info")
    val uiInfo: UiInfo? = null
)
