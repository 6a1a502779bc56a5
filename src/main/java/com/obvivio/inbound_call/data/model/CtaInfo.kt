/*
 * Gson model of the cta_info object nested in PageInfo; snake_case JSON keys map to camelCase
 * fields, each null when absent.
 */
package com.obvivio.inbound_call.data.model

import com.google.gson.annotations.SerializedName

data class CtaInfo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("deep_link")
    val deepLink: String? = null
)
