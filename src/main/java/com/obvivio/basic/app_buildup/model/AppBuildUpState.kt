/*
 * Holds build-up progress per feature as Gson-mapped private fields. Food tracking defaults to
 * done and every other state defaults to 0.
 */
package com.obvivio.basic.app_buildup.model

import com.google.gson.annotations.SerializedName

data class AppBuildUpState(
    @SerializedName("food_track_done")
    private var elsaLorDone: Boolean = true,
    @SerializedName("water_state")
    private var waterState: Int = 0,
    @SerializedName("steps_state")
    private var stepsState: Int = 0,
    @SerializedName("workout_state")
    private var workoutState: Int = 0,
    @SerializedName("weight_state")
    private var weightState: Int = 0
) {
    /**
     * An empty companion lets extension functions be declared on AppBuildUpState.Companion.
     */
    companion object
}
