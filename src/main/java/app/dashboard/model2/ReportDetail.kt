/*
 * Groups a report's parameter rows with a cta string and analytics info, as Gson maps them from
 * JSON.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * reportParameter is null rather than empty when the key is missing, so callers need both checks.
 */
data class ReportDetail(
    @SerializedName(value = "analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName(value = "cta")
    val cta: String? = null,
    @SerializedName(value = "report_parameter")
    val reportParameter: List<ReportParameter>? = null,
)
