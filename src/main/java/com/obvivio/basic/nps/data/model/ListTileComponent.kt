/*
 * Flat tile fields parsed by Gson, all nullable. The class appears nested under a "data" key in
 * both ListTileComponentData and SupportComponent, and JSON subtitle maps to subTitle.
 */
package com.obvivio.basic.nps.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

data class ListTileComponent(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subTitle: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null,
)
