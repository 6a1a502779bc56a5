/*
 * Holds a MetabolicData under data next to ui_info, the same data/ui_info shape as LiveWorkouts.
 */
package app.dashboard.model2

import app.zenrovia.data.UiInfo2
import com.google.gson.annotations.SerializedName

data class MetabolicPanel(
    @SerializedName("data") val data: MetabolicData? = null,
    @SerializedName("ui_info") val uiInfo: UiInfo2? = null,
)
