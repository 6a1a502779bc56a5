/*
 * Wraps analytics info and the AdditionalMedia list that Gson reads from the
 * "additional_profile_medias" JSON key.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

data class CoachAdditionalMedia(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo?,
    @SerializedName("additional_profile_medias") val additionalMedia: List<AdditionalMedia>?
)
