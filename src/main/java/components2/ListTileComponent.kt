/*
 * Gson model for one list tile: title, subtitle, icon URL, cta and analytics info, each nullable
 * with a null default.
 */
package components2

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

data class ListTileComponent(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subTitle: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo? = null

)
