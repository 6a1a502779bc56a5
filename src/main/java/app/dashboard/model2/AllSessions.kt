/*
 * Holds the session-list call-to-action parsed by Gson: the button label, its target string and
 * analytics data.
 */
package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class AllSessions(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("cta") val cta: String? = null
)
