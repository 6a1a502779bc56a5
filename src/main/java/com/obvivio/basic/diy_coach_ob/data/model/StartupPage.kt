/*
 * Holds a startup page parsed by Gson: an image URL, a title, a subtitle, a list of
 * CalneLorInfoListItem rows, a call-to-action text and a deep link. Each field defaults to null,
 * or to an empty list for the rows.
 */
package com.obvivio.basic.diy_coach_ob.data.model

import com.google.gson.annotations.SerializedName

data class StartupPage(
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("title_text")
    val headerText: String? = null,
    @SerializedName("subtitle_text")
    val subtitleText: String? = null,
    @SerializedName("content")
    val content: List<CalneLorInfoListItem> = emptyList(),
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("deep_link")
    val deeplink: String? = null
)
