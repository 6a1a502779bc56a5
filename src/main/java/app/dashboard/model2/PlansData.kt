/*
 * Gson model for one entry with title, subtitle, image, cta, highlighted_key and analytics info,
 * every field nullable.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class PlansData(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("highlighted_key") val highlightedKey: String? = null,
    @SerializedName("icon_url") val image: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("title") val title: String? = null,
)
