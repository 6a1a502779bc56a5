/*
 * Holds a report call-to-action read by Gson: a title, a cta string and analytics info, each
 * read-only and null when absent.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class ReportCtaDetails(
    @SerializedName(value = "analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName(value = "cta")
    val cta: String? = null,
    @SerializedName(value = "title")
    val title: String? = null,
)
