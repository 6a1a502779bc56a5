/*
 * Gson model for coach-detail features: the items under data and the display details under
 * ui_info.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

data class CoachDetailFeatures(
    @SerializedName("data") val featuresDataList: List<CoachDetailFeaturesData>? = null,
    @SerializedName("ui_info") val uiInfo: UiDetails? = null,
)
