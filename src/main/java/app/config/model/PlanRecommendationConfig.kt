package app.config.model

import gson.SerializedName

/**
 * Null when landing_page_config is absent.
 */
class PlanRecommendationConfig(
    @SerializedName("landing_page_config")
    val landingPageConfig: LandingPageConfig? = null
)
