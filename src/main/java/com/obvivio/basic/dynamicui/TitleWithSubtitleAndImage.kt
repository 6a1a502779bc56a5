/*
 * Gson model for a title, subtitle and an image URL read from image_url; every field defaults to
 * null when the JSON omits it.
 */
package com.obvivio.basic.dynamicui

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class TitleWithSubtitleAndImage(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subTitle: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null
)
