/*
 * Holds reschedule data decoded by Gson: a cta, a separate booking_cta, an icon_url read into
 * icon, and analytics data.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * Every field defaults to null when its key is missing.
 */
data class RescheduleState(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("icon_url")
    val icon: String? = null,

    @SerializedName("booking_cta")
    val bookingCta: String? = null
)
