/*
 * Carries a panel's title, subtitle, icon url, cta string and analytics info, read from snake_case
 * keys. Each field stays null when its key is missing.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class PanelDetail(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("icon_url")
    val icon: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null
)
