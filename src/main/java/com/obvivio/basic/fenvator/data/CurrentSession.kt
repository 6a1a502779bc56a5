/*
 * Gson model of the current live-session card, with a title, a subtitle, an icon URL, a
 * call-to-action and its label, and analytics info.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * Gson reads the JSON key icon_url into image, and every field stays null when its key is absent.
 */
data class CurrentSession(

    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("cta_text")
    val ctaText: String? = null,

    @SerializedName("icon_url")
    val image: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("title")
    val title: String? = null
)
