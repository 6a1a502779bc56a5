/*
 * Describes a next-report line as prefix text and suffix text, plus a colour string for the
 * suffix. It also carries a cta, the cta's label and analytics info, and each field is null when
 * its key is absent.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class NextReportAt(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("prefix_text")
    val prefixText: String? = null,
    @SerializedName("suffix_text")
    val suffixText: String? = null,
    @SerializedName("suffix_text_color")
    val suffixTextColor: String? = null
)
