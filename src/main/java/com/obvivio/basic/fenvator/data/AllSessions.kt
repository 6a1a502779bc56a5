/*
 * Holds the JSON-mapped fields for an all-sessions entry: its call-to-action label, the
 * call-to-action value and analytics data.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class AllSessions(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("cta")
    val cta: String? = null
)
