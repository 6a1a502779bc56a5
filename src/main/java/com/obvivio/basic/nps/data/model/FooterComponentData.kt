/*
 * Holds the footer title, cta and AnalyticsInfo parsed by Gson. Every field is nullable and
 * defaults to null when its key is missing.
 */
package com.obvivio.basic.nps.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

data class FooterComponentData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null,
)
