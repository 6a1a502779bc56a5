/*
 * Holds a message card payload for Gson. Every property has a default, so an absent message_count
 * stays 0, while an explicit JSON null gives null.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class MessageDetails(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("icon_url")
    val icon: String? = null,
    @SerializedName("message_count")
    val messagesCount: Int? = 0,
    @SerializedName("subtitle")
    val subTitle: String? = null,
)
