/*
 * Describes one social profile by name, icon URL and profile URL, plus analytics info; as a plain
 * class it has no copy or value equality.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

class SocialMedia(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo?,
    @SerializedName("name") val name: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("profile_url") val profileUrl: String?
)
