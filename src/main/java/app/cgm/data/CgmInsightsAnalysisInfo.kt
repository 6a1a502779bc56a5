/*
 * Holds optional meal-insight call-to-action details read from the meal_insights key, which
 * defaults to null.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class CgmInsightsAnalysisInfo(
  @SerializedName("meal_insights") val cyviDex: CyviDex? = null
) {
  data class CyviDex(
    @SerializedName("cta_link") var ctaLink: String,
    @SerializedName("cta_text") var ctaText: String,
    @SerializedName("icon_url") var iconUrl: String?
  )
}
