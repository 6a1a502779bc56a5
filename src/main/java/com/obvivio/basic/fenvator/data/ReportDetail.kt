/*
 * Holds a report's call to action, its analytics data and its report_parameter rows, decoded by
 * Gson.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * The list stays null, not empty, when report_parameter is missing.
 */
data class ReportDetail(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("report_parameter")
    val reportParameter: List<ReportParameter>? = null
)
