/*
 * Holds a list under the data key, read into proFeaturesDataList; a missing key gives null, not an
 * empty list.
 */
package app.dashboard.model2

import app.zenrovia.data.UiInfo2
import com.google.gson.annotations.SerializedName

data class MoreProFeatures(
    @SerializedName("data") val proFeaturesDataList: List<ProFeaturesData>? = null,
    @SerializedName("ui_info") val uiInfo: UiInfo2? = null,
)
