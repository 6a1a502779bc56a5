/*
 * Holds a LiveWorkoutData under the data key next to ui_info, and both are nullable.
 */
package app.dashboard.model2

import app.zenrovia.data.UiInfo2
import com.google.gson.annotations.SerializedName

data class LiveWorkouts(
    @SerializedName("data") val data: LiveWorkoutData? = null,
    @SerializedName("ui_info") val uiInfo: UiInfo2? = null,
)
