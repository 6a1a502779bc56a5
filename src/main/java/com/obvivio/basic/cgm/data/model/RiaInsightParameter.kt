/*
 * Supplies the display content of an RIA insight card: a title, a message and an icon URL, plus
 * the same call-to-action text, hex code and deeplink fields that CoachResponse has.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class RiaInsightParameter(
    @SerializedName("cta_hex_code")
    val ctaHexCode: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("title")
    val title: String? = null,
)
