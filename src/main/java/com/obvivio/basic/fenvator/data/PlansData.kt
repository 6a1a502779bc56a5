/*
 * Holds a plan entry decoded by Gson, with each JSON key mapped to a nullable property that stays
 * null when the key is absent.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * The icon_url key is read into image.
 */
data class PlansData(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("highlighted_key")
    val highlightedKey: String? = null,

    @SerializedName("icon_url")
    val image: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("title")
    val title: String? = null

)
