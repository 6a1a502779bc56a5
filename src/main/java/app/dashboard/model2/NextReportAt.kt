/*
 * Gson model of optional strings (prefix text, suffix text, suffix_text_color kept as a raw
 * string, cta and cta_text) plus analytics info, each null when its key is absent.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class NextReportAt(
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("prefix_text") val prefixText: String? = null,
    @SerializedName("suffix_text") val suffixText: String? = null,
    @SerializedName("suffix_text_color") val suffixTextColor: String? = null,
)
