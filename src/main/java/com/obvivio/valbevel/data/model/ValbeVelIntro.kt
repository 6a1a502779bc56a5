/*
 * Landing page content: image URL, title, sub text, call-to-action text and deep link, each null
 * when omitted.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class ValbeVelIntro(
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("title_text") val titleText: String? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("deep_link") val deepLink: String? = null
)
