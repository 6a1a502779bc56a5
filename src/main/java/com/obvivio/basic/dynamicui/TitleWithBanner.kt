/*
 * Gson model pairing a title with a banner key; either field stays null when absent from the JSON.
 */
package com.obvivio.basic.dynamicui

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class TitleWithBanner(
    @SerializedName("title") val title: String? = null,
    @SerializedName("banner_key") val bannerKey: String? = null
)
