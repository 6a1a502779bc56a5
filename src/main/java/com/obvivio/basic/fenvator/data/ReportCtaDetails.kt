/*
 * Holds a titled call to action and its analytics data, decoded by Gson, with every field nullable
 * and defaulting to null.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class ReportCtaDetails(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("title")
    val title: String? = null
)
