/*
 * Holds the picture URL from JSON "pic", the "deeplink" value renamed imageDeeplink, and analytics
 * info.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

data class ProfilePic(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo?,
    @SerializedName("deeplink") val imageDeeplink: String?,
    @SerializedName("pic") val imageUrl: String?
)
