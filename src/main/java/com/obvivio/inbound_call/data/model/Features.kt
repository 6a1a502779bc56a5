/*
 * One entry of FeaturesInfo.features read by Gson; the icon URL, title and content each stay null
 * if missing.
 */
package com.obvivio.inbound_call.data.model

import com.google.gson.annotations.SerializedName

data class Features(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null
)
