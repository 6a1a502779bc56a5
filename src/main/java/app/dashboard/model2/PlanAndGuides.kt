package app.dashboard.model2

import app.zenrovia.data.UiInfo2
import com.google.gson.annotations.SerializedName

/**
 * List of plans under "data"; null when absent, so callers handle both null and empty.
 */
data class PlanAndGuides(
    @SerializedName("data") val data: List<PlansData>? = null,
    @SerializedName("ui_info") val uiInfo: UiInfo2? = null,
)
