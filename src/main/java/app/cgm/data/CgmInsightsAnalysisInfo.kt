package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Meal insights stay null when the key is absent.
 */
data class CgmInsightsAnalysisInfo(
  @c("meal_insights") val cyviDex: CyviDex? = null
) {
  /**
   * ctaLink and ctaText are non-null with no defaults, so a payload missing either cannot be built
   * through the constructor.
   */
  data class CyviDex(
    @c("cta_link") var ctaLink: String,
    @c("cta_text") var ctaText: String,
    @c("icon_url") var iconUrl: String?
  )
}
