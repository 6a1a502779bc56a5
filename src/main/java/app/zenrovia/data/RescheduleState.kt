package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName as c

/**
 * cta, ctaText and ctaTextColor each stay null when the response leaves them out.
 */
data class RescheduleState(
    @c("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null,

    @c("cta")
    val cta: String? = null,

    @c("cta_text")
    val ctaText: String? = null,

    @c("cta_text_color")
    val ctaTextColor: String? = null
)
