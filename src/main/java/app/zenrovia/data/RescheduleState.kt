/*
 * Gson model describing a reschedule action: its CTA, label text, label color string and analytics
 * data, all optional.
 */
package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName

data class RescheduleState(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("cta_text")
    val ctaText: String? = null,

    @SerializedName("cta_text_color")
    val ctaTextColor: String? = null
)
