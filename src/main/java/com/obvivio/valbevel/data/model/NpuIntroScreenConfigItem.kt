/*
 * Intro screen texts: title, message, sub text and call-to-action label, each null when the key is
 * absent.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class NpuIntroScreenConfigItem(
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("title") val title: String? = null
)
