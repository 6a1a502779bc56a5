/*
 * Gson parses the meal_insights JSON object into cyviDex, which holds a call-to-action link and
 * text plus an optional icon.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class CgmInsightsAnalysisInfo(
    @SerializedName("meal_insights") val cyviDex: CyviDex? = null,
) {
    data class CyviDex(
        @SerializedName("cta_link") val ctaLink: String,
        @SerializedName("cta_text") val ctaText: String,
        @SerializedName("icon_url") val iconUrl: String?,
    )
}
