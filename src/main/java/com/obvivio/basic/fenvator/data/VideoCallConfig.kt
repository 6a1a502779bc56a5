/*
 * Gson-mapped video-call settings: icon, CTA link and analytics info, each null when its key is
 * absent.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class VideoCallConfig(
    @SerializedName("icon_url")
    val icon: String? = null,
    @SerializedName("cta_url")
    val ctaUrl: String? = null,
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
)
